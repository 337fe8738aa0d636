/*
 * Runs a name-search screen: the user types a keyword or taps one of up to five remembered
 * searches, the keyword is posted to the server, and matching rows fill a pull-to-refresh list.
 * Search history is kept in the `sp` store under one of two key sets, picked by the `sex` extra:
 * "search_name1..5" when it is 0 and "mansearch_name1..5" for any other value. Each search runs
 * the same sequence: setSaveSearchRecrod reorders the history, setPastSearchRecord redraws its
 * labels, and initData starts a fresh request through getMsgDate and doRefreshUI. Two panels swap
 * with each other: the result list appears once a search returns rows, and any edit to the keyword
 * brings back the history panel.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.NymphAndGodAdapetr;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;
import com.dalvario.dgq.view.waterpull.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every tap on this screen, branching on the view id.
 */
public class SearchGodNameActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_search_back;
	private EditText et_search_key;
	private TextView tv_search_start;
	private TextView tv_name1, tv_name2, tv_name3, tv_name4, tv_name5,
			tv_delete_recrod;
	private XListView xlv_god_name_search;
	private LinearLayout ll_past_search_record, ll_search_result_list;
	private NumyphOrMangodAPI nymphGodAPI;
	private NymphAndGodAdapetr nymphAndGodAdapetr;
	/**
	 * Rows behind the result list; a refresh clears it and later pages append to it, and it is
	 * always changed in place before the adapter is notified.
	 */
	private ArrayList<NumyphOrMangodInfo> nGodDatas;
	private int total, tidmax, sex, fsid;
	/**
	 * Next page to request: a refresh resets it to 1 and each successful response adds one.
	 */
	private int page;
	/**
	 * Last history values read by setPastSearchRecord; they are used only to build the labels,
	 * while taps read the store again.
	 */
	private String search_name1, search_name2, search_name3, search_name4,
			search_name5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_god_name);
		initViews();
		// initViews must run first, because initEvents attaches listeners to the views it looks
		// up.
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_search_back = (TextView) findViewById(R.id.tv_search_back);
		et_search_key = (EditText) findViewById(R.id.et_search_key);
		tv_search_start = (TextView) findViewById(R.id.tv_search_start);
		tv_name1 = (TextView) findViewById(R.id.tv_search_name1);
		tv_name2 = (TextView) findViewById(R.id.tv_search_name2);
		tv_name3 = (TextView) findViewById(R.id.tv_search_name3);
		tv_name4 = (TextView) findViewById(R.id.tv_search_name4);
		tv_name5 = (TextView) findViewById(R.id.tv_search_name5);
		tv_delete_recrod = (TextView) findViewById(R.id.tv_delete_record);
		ll_past_search_record = (LinearLayout) findViewById(R.id.ll_past_search_record);
		ll_search_result_list = (LinearLayout) findViewById(R.id.ll_search_result_list);
		xlv_god_name_search = (XListView) findViewById(R.id.xlv_god_name_search);
	}

	@Override
	protected void initEvents() {
		tv_search_back.setOnClickListener(this);
		tv_search_start.setOnClickListener(this);
		tv_delete_recrod.setOnClickListener(this);
		tv_name1.setOnClickListener(this);
		tv_name2.setOnClickListener(this);
		tv_name3.setOnClickListener(this);
		tv_name4.setOnClickListener(this);
		tv_name5.setOnClickListener(this);

		nGodDatas = new ArrayList<NumyphOrMangodInfo>();
		nymphGodAPI = new NumyphOrMangodAPI();
		nymphAndGodAdapetr = new NymphAndGodAdapetr(context, nGodDatas,
				xlv_god_name_search, 1);
		xlv_god_name_search.setAdapter(nymphAndGodAdapetr);

		Intent intent = getIntent();
		// A missing fsid gives 0; a missing sex gives -1, which selects the "mansearch" key set.
		fsid = intent.getIntExtra("fsid", 0);
		sex = intent.getIntExtra("sex", -1);
		nymphAndGodAdapetr.setSex(sex);
		nymphAndGodAdapetr.setFsid(fsid);
		nymphAndGodAdapetr.setFrom(1);

		// Must come after sex is read, since sex decides which history keys are loaded.
		setPastSearchRecord();
		et_search_key.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String kwy = et_search_key.getText().toString();
				// Every keystroke, including text set in code by the history taps, hides the
				// results and shows the history panel.
				ll_past_search_record.setVisibility(View.VISIBLE);
				ll_search_result_list.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Loads the five history slots for the current key set and writes them into the labels, hiding
	 * the delete button when slot 1 is empty.
	 */
	private void setPastSearchRecord() {
		if (sex == 0) {
			search_name1 = sp.getValue("search_name1", "");
			search_name2 = sp.getValue("search_name2", "");
			search_name3 = sp.getValue("search_name3", "");
			search_name4 = sp.getValue("search_name4", "");
			search_name5 = sp.getValue("search_name5", "");
		} else {
			search_name1 = sp.getValue("mansearch_name1", "");
			search_name2 = sp.getValue("mansearch_name2", "");
			search_name3 = sp.getValue("mansearch_name3", "");
			search_name4 = sp.getValue("mansearch_name4", "");
			search_name5 = sp.getValue("mansearch_name5", "");
		}
		if (search_name1.equals("") || search_name1 == null) {
			tv_name1.setText("你暂时没有搜索记录");
			tv_delete_recrod.setVisibility(View.GONE);
		} else {
			// Names longer than 5 characters keep their first 4 plus "...": "Aphrodite" (9) shows
			// as "Aphr...", while a 5-character name is shown whole.
			tv_name1.setText(search_name1.length() > 5 ? search_name1
					.substring(0, 4) + "..." : search_name1);
		}

		if (!search_name2.equals("")) {
			tv_name2.setText(search_name2.length() > 5 ? search_name2
					.substring(0, 4) + "..." : search_name2);
			tv_name2.setVisibility(View.VISIBLE);
		}
		if (!search_name3.equals("")) {
			tv_name3.setText(search_name3.length() > 5 ? search_name3
					.substring(0, 4) + "..." : search_name3);
			tv_name3.setVisibility(View.VISIBLE);
		}
		if (!search_name4.equals("")) {
			tv_name4.setText(search_name4.length() > 5 ? search_name4
					.substring(0, 4) + "..." : search_name4);
			tv_name4.setVisibility(View.VISIBLE);
		}
		if (!search_name5.equals("")) {
			tv_name5.setText(search_name5);
			// The fifth label is hidden when all five names together exceed 18 characters; for
			// example, lengths 4+4+4+4+3 = 19 hide it.
			if (search_name1.length() + search_name2.length()
					+ search_name3.length() + search_name4.length()
					+ search_name5.length() > 18) {
				tv_name5.setVisibility(View.GONE);
			} else {
				tv_name5.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initData() {
		// Runs on every search: it sets the pull listener and adapter again, then requests page 1
		// from scratch.
		xlv_god_name_search.setXListViewListener(pullListener);
		xlv_god_name_search.setAdapter(nymphAndGodAdapetr);
		getMsgDate(ListenerType.onRefresh);
	}

	private void getMsgDate(final ListenerType listenerType) {
		// A refresh restarts paging; a load-more would keep the current page.
		if (listenerType == ListenerType.onRefresh) {
			tidmax = 0;
			page = 1;
		}
		String nick = et_search_key.getText().toString().trim(); // 昵称
		// The request is built from the page, fsid and the trimmed keyword, so leading and
		// trailing spaces are never sent.
		String Txtdata = apItxtParams.getTextParam1118(page, fsid, nick);
		http_Post.doPost(Txtdata, true, "正在搜索...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String resultMsg,
					Object resultData) {
				switch (resultCode) {
				case 0:
					// The page only advances on success, so a failed request can be retried with
					// the same page number.
					page++;
					xlv_god_name_search.stopRefresh();
					xlv_god_name_search.stopLoadMore();
					doRefreshUI(resultData, listenerType);
					break;
				default:
					xlv_god_name_search.stopRefresh();
					xlv_god_name_search.stopLoadMore();
					showShortToast("没有搜索到结果");
					break;
				}
			}

			@Override
			public void OnHttpError(int errorNo, String strMsg,
					Object resultData) {
				xlv_god_name_search.stopRefresh();
				xlv_god_name_search.stopLoadMore();
				showShortToast("没有搜索到结果");
			}
		});
	}

	private void doRefreshUI(Object resultData, final ListenerType listenerType) {
		total = http_Post.getValueByKey(resultData, "total");
		// The response is parsed before a refresh clears nGodDatas, and the list is passed in as
		// the first argument.
		List<NumyphOrMangodInfo> myGodData = nymphGodAPI
				.getGodNmaeSearchResult(nGodDatas, resultData);
		if (listenerType == ListenerType.onRefresh) {
			nGodDatas.clear();
		}
		nGodDatas.addAll(myGodData);

		// When no rows come back, the history panel stays visible and only a toast is shown.
		if (nGodDatas.size() != 0) {
			ll_search_result_list.setVisibility(View.VISIBLE);
			ll_past_search_record.setVisibility(View.GONE);
		} else {
			showShortToast("没有搜到结果");
		}

		xlv_god_name_search.setPageSize(0);
		// Redraws the list after nGodDatas has changed in place.
		nymphAndGodAdapetr.notifyDataSetChanged();
	}

	// 下拉刷新
	private XListView.IXListViewListener pullListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() { // 下拉刷新
			getMsgDate(ListenerType.onRefresh);
		}

		@Override
		public void onLoadMore() { // 加载更多
			// Loading more only ends the footer animation; no request is sent.
			xlv_god_name_search.stopLoadMore();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_back:
			finish();
			break;
		case R.id.tv_search_start:
			String querykey = et_search_key.getText().toString();
			if (querykey.equals("") || querykey == null) {
				showShortToast("请输入关键字...");
			} else {
				// The history is saved and redrawn before the request goes out, so the keyword is
				// at the top of the history even if the search fails.
				setSaveSearchRecrod(querykey);
				setPastSearchRecord();
				initData();
			}
			break;
		case R.id.tv_search_name1:
			if (sex == 0) {
				// Uses the full stored string rather than the shortened label. setText fires the
				// text watcher, which shows the history panel again until a successful search
				// switches back to the results.
				et_search_key.setText(sp.getValue("search_name1", ""));
				setSaveSearchRecrod(sp.getValue("search_name1", ""));
			} else {
				et_search_key.setText(sp.getValue("mansearch_name1", ""));
				setSaveSearchRecrod(sp.getValue("mansearch_name1", ""));
			}
			setPastSearchRecord();
			initData();
			break;
		case R.id.tv_search_name2:
			if (sex == 0) {
				et_search_key.setText(sp.getValue("search_name2", ""));
				setSaveSearchRecrod(sp.getValue("search_name2", ""));
			} else {
				et_search_key.setText(sp.getValue("mansearch_name2", ""));
				setSaveSearchRecrod(sp.getValue("mansearch_name2", ""));
			}
			setPastSearchRecord();
			initData();
			break;
		case R.id.tv_search_name3:
			if (sex == 0) {
				et_search_key.setText(sp.getValue("search_name3", ""));
				setSaveSearchRecrod(sp.getValue("search_name3", ""));
			} else {
				et_search_key.setText(sp.getValue("mansearch_name3", ""));
				setSaveSearchRecrod(sp.getValue("mansearch_name3", ""));
			}
			setPastSearchRecord();
			initData();
			break;
		case R.id.tv_search_name4:
			if (sex == 0) {
				et_search_key.setText(sp.getValue("search_name4", ""));
				setSaveSearchRecrod(sp.getValue("search_name4", ""));
			} else {
				et_search_key.setText(sp.getValue("mansearch_name4", ""));
				setSaveSearchRecrod(sp.getValue("mansearch_name4", ""));
			}
			setPastSearchRecord();
			initData();
			break;
		case R.id.tv_search_name5:
			if (sex == 0) {
				et_search_key.setText(sp.getValue("search_name5", ""));
				setSaveSearchRecrod(sp.getValue("search_name5", ""));
			} else {
				et_search_key.setText(sp.getValue("mansearch_name5", ""));
				setSaveSearchRecrod(sp.getValue("mansearch_name5", ""));
			}
			setPastSearchRecord();
			initData();
			break;
		// Removes only the five keys of the current key set; the other set keeps its history.
		case R.id.tv_delete_record:
			if (sex == 0) {
				sp.remove("search_name1");
				sp.remove("search_name2");
				sp.remove("search_name3");
				sp.remove("search_name4");
				sp.remove("search_name5");
			} else {
				sp.remove("mansearch_name1");
				sp.remove("mansearch_name2");
				sp.remove("mansearch_name3");
				sp.remove("mansearch_name4");
				sp.remove("mansearch_name5");
			}
			showShortToast("删除成功！");
			tv_name1.setText("暂时没有搜索记录");
			tv_name2.setVisibility(View.GONE);
			tv_name3.setVisibility(View.GONE);
			tv_name4.setVisibility(View.GONE);
			tv_name5.setVisibility(View.GONE);
			tv_delete_recrod.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Keeps a most-recent-first list of five slots. The query always goes into slot 1, and earlier
	 * entries shift down by one to make room.
	 */
	private void setSaveSearchRecrod(String querykey) {
		String name1, name2, name3, name4, name5;
		// Shows the delete button at once, since at least one history entry now exists.
		tv_delete_recrod.setVisibility(View.VISIBLE);
		if (sex == 0) {
			name1 = sp.getValue("search_name1", "");
			name2 = sp.getValue("search_name2", "");
			name3 = sp.getValue("search_name3", "");
			name4 = sp.getValue("search_name4", "");
			name5 = sp.getValue("search_name5", "");

			// Slot 1 is overwritten first; name1..name5 still hold the old values, and the shifts
			// below use them.
			sp.setValue("search_name1", querykey);
			if (name1.equals(querykey) || name2.equals(querykey)
					|| name3.equals(querykey) || name4.equals(querykey)
					|| name5.equals(querykey)) {
				// For a repeat query, only the slots above its old position shift down,
				// overwriting the duplicate: [A,B,C,D,E] with C becomes [C,A,B,D,E]. A match in
				// slot 1 changes nothing else.
				if (name2.equals(querykey)) {
					sp.setValue("search_name2", name1);
				} else if (name3.equals(querykey)) {
					sp.setValue("search_name2", name1);
					sp.setValue("search_name3", name2);
				} else if (name4.equals(querykey)) {
					sp.setValue("search_name2", name1);
					sp.setValue("search_name3", name2);
					sp.setValue("search_name4", name3);
				} else if (name5.equals(querykey)) {
					sp.setValue("search_name2", name1);
					sp.setValue("search_name3", name2);
					sp.setValue("search_name4", name3);
					sp.setValue("search_name5", name4);
				}
			} else {
				// For a new query, the shift stops at the first empty slot: [A,B,C,"",""] with D
				// gives name3 filled and name4 empty, so the result is [D,A,B,C,""].
				if (!name1.equals("") && name2.equals("")) {
					sp.setValue("search_name2", name1);
				} else if (!name2.equals("") && name3.equals("")) {
					sp.setValue("search_name2", name1);
					sp.setValue("search_name3", name2);
				} else if (!name3.equals("") && name4.equals("")) {
					sp.setValue("search_name2", name1);
					sp.setValue("search_name3", name2);
					sp.setValue("search_name4", name3);
				} else if (!name4.equals("")) {
					sp.setValue("search_name2", name1);
					sp.setValue("search_name3", name2);
					sp.setValue("search_name4", name3);
					sp.setValue("search_name5", name4);
				}
			}
		} else {
			// Same reordering as above, applied to the "mansearch" keys.
			name1 = sp.getValue("mansearch_name1", "");
			name2 = sp.getValue("mansearch_name2", "");
			name3 = sp.getValue("mansearch_name3", "");
			name4 = sp.getValue("mansearch_name4", "");
			name5 = sp.getValue("mansearch_name5", "");

			sp.setValue("mansearch_name1", querykey);
			if (name1.equals(querykey) || name2.equals(querykey)
					|| name3.equals(querykey) || name4.equals(querykey)
					|| name5.equals(querykey)) {
				if (name2.equals(querykey)) {
					sp.setValue("mansearch_name2", name1);
				} else if (name3.equals(querykey)) {
					sp.setValue("mansearch_name2", name1);
					sp.setValue("mansearch_name3", name2);
				} else if (name4.equals(querykey)) {
					sp.setValue("mansearch_name2", name1);
					sp.setValue("mansearch_name3", name2);
					sp.setValue("mansearch_name4", name3);
				} else if (name5.equals(querykey)) {
					sp.setValue("mansearch_name2", name1);
					sp.setValue("mansearch_name3", name2);
					sp.setValue("mansearch_name4", name3);
					sp.setValue("mansearch_name5", name4);
				}
			} else {
				if (!name1.equals("") && name2.equals("")) {
					sp.setValue("mansearch_name2", name1);
				} else if (!name2.equals("") && name3.equals("")) {
					sp.setValue("mansearch_name2", name1);
					sp.setValue("mansearch_name3", name2);
				} else if (!name3.equals("") && name4.equals("")) {
					sp.setValue("mansearch_name2", name1);
					sp.setValue("mansearch_name3", name2);
					sp.setValue("mansearch_name4", name3);
				} else if (!name4.equals("")) {
					sp.setValue("mansearch_name2", name1);
					sp.setValue("mansearch_name3", name2);
					sp.setValue("mansearch_name4", name3);
					sp.setValue("mansearch_name5", name4);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The dgq_null_act layout is set before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
