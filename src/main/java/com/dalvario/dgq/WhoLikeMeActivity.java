/*
 * Shows two paged lists of AboutAttention entries on one screen and switches between them with two
 * tab labels. Each list has its own backing list, adapter, paging value and request method. A
 * pull-refresh or load-more on an AutoListView calls getMsgData or getMsgData1, which post
 * getApiParam1153 through HttpPostV2 with caching. Cached or live results go to doRefreshUI or
 * doRefreshUI1, which rebuild the list and notify the adapter. initViews must run before
 * initEvents, because initEvents attaches listeners and adapters to the views it finds.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.WhoLikeMeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.AboutAttentionAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class WhoLikeMeActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_back;
	private TextView tv_like_tab,tv_like_tab1,tv_back;
	private View iv_bottom_line,iv_bottom_line1;
	/**
	 * Fields without a suffix belong to the first tab and fields ending in 1 belong to the second
	 * tab, so the two lists never share data or paging.
	 */
	private AutoListView alv_like_me_list, alv_like_me_list1;
	private WhoLikeMeAdapter wholikemeAdapter,wholikemeAdapter1;
	private List<AboutAttention> data,data1;
	private AboutAttentionAPI aboutAttentionAPI;
	private HttpPostV2 httpPostV2;
	/**
	 * The paging position of the first tab (max) and of the second (max1): a refresh resets it to 0,
	 * each response's "max" replaces it, and a load-more sends it.
	 */
	private int max, max1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_who_like_me);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);

		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("赞");
		
		tv_like_tab = (TextView)findViewById(R.id.tv_like_tab);
		tv_like_tab1 = (TextView)findViewById(R.id.tv_like_tab1);
		iv_bottom_line = findViewById(R.id.iv_bottom_line);
		iv_bottom_line1 = findViewById(R.id.iv_bottom_line1);
		alv_like_me_list = (AutoListView) findViewById(R.id.alv_like_me_list);
		alv_like_me_list1 = (AutoListView) findViewById(R.id.alv_like_me_list1);
	}

	@Override
	protected void initEvents() {
		aboutAttentionAPI=new AboutAttentionAPI();
		httpPostV2 = new HttpPostV2(context);
		// Both lists are created before initData and initData1, because each adapter is built over
		// its list.
		data = new ArrayList<AboutAttention>();
		data1 = new ArrayList<AboutAttention>();
		
		initData();
		initData1();

		btn_back.setOnClickListener(this);
		tv_like_tab.setOnClickListener(this);
		tv_like_tab1.setOnClickListener(this);
	}

	private void initData() {
		alv_like_me_list.setRefreshMode(ALVRefreshMode.BOTH);
		wholikemeAdapter = new WhoLikeMeAdapter(context, data, alv_like_me_list);
		
		alv_like_me_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getMsgData(ListenerType.onRefresh);
					}
		});
		
		alv_like_me_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		// The listeners are attached before this call, so any refresh it starts reaches getMsgData
		// with onRefresh.
		alv_like_me_list.onRefresh();
		alv_like_me_list.setAdapter(wholikemeAdapter);
	}

	private void initData1() {
		alv_like_me_list1.setRefreshMode(ALVRefreshMode.BOTH);
		wholikemeAdapter1 = new WhoLikeMeAdapter(context, data1, alv_like_me_list1);
		
		alv_like_me_list1.setOnRefreshListener(new AutoListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getMsgData1(ListenerType.onRefresh);
					}
		});
		
		alv_like_me_list1.setOnLoadListener(new AutoListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				getMsgData1(ListenerType.onload);
			}
		});
		alv_like_me_list1.onRefresh();
		alv_like_me_list1.setAdapter(wholikemeAdapter1);
	}
	/**
	 * Callbacks end the list's refresh state as follows. Status 0 and the offline cache end it as
	 * success. Other statuses and OnHttpError end it as failure. The online cache only updates the
	 * rows and leaves completion to the live result.
	 */
	private void getMsgData(final ListenerType onrefresh) {

		if (onrefresh==ListenerType.onRefresh) {
			max = 0;
		}
		
		// A refresh sends max 0 for the first page; a load-more sends the max of the last response.
		final ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1153(2, max);
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// The paging value is read before the status is checked, so a failed response that
				// still carries "max" moves the position too. For example, a refresh sends 0, and
				// a reply with "max" of "20" makes the next load-more send 20. A non-numeric value
				// makes Integer.valueOf throw.
				String maxa = http_Post.getJsonObject(resultData, "max");
				if (maxa != null && !maxa.equals("")) {
					max = Integer.valueOf(maxa);
				}
				
				switch (status) {
				case 0:
					alv_like_me_list.completeRefresh(true);
					doRefreshUI(onrefresh, resultData);
														
					break;
				default:
					alv_like_me_list.completeRefresh(false);
					break;
				}
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				alv_like_me_list.completeRefresh(false);
			}
			
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				// completeRefresh is not called here, so the list stays in its refreshing state
				// until OnHttpExecResult or OnHttpError arrives.
				doRefreshUI(onrefresh, resultData);
			}
			
			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				alv_like_me_list.completeRefresh(true);
				doRefreshUI(onrefresh, resultData);
			}
		});

		
	}
	/**
	 * Works like getMsgData but sends type 1 with max1 for the second tab.
	 */
	private void getMsgData1(final ListenerType onrefresh) {

		if (onrefresh==ListenerType.onRefresh) {
			max1 = 0;
		}
		
		final ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1153(1, max1);
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				String maxa = http_Post.getJsonObject(resultData, "max");
				if (maxa != null && !maxa.equals("")) {
					max1 = Integer.valueOf(maxa);
				}
				
				switch (status) {
				case 0:
					alv_like_me_list1.completeRefresh(true);
					doRefreshUI1(onrefresh, resultData);
														
					break;
				default:
					alv_like_me_list1.completeRefresh(false);
					break;
				}
				
				
				// Unlike the first tab, the second tab's adapter is notified after every live
				// result, whether or not it succeeded.
				wholikemeAdapter1.notifyDataSetChanged();
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				alv_like_me_list1.completeRefresh(false);
			}
			
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				doRefreshUI1(onrefresh, resultData);
			}
			
			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				alv_like_me_list1.completeRefresh(true);
				doRefreshUI1(onrefresh, resultData);
			}
		});

		
	}
	/**
	 * A refresh empties the list so the response replaces it, while a load-more keeps the existing
	 * rows. The list returned by getLikeMeResult becomes data. The page size is set to the total
	 * row count, not the count just received: 20 rows plus a page of 10 gives 30.
	 */
	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			data.clear();
		}
		data = aboutAttentionAPI.getLikeMeResult(data,resultData);
		alv_like_me_list.setPageSize(data.size());
		wholikemeAdapter.notifyDataSetChanged();
	}
	protected void doRefreshUI1(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			data1.clear();
		}
		data1 = aboutAttentionAPI.getLikeMeResult(data1,resultData);
		alv_like_me_list1.setPageSize(data1.size());
		wholikemeAdapter1.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Each tab click highlights its own label, shows its underline and shows its list. The
		// other list is set to GONE, so it takes no space but keeps its rows and paging value.
		// Switching tabs never reloads data.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_like_tab:
			tv_like_tab.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
			tv_like_tab1.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			iv_bottom_line.setVisibility(View.VISIBLE);
			iv_bottom_line1.setVisibility(View.INVISIBLE);
			alv_like_me_list.setVisibility(View.VISIBLE);
			alv_like_me_list1.setVisibility(View.GONE);
			break;
		case R.id.tv_like_tab1:
			tv_like_tab.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			tv_like_tab1.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
			iv_bottom_line.setVisibility(View.INVISIBLE);
			iv_bottom_line1.setVisibility(View.VISIBLE);
			alv_like_me_list.setVisibility(View.GONE);
			alv_like_me_list1.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		// The activity's views are swapped for the dgq_null_act layout before the base class's
		// teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
