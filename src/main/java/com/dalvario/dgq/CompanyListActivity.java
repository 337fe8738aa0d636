/*
 * Searches companies by keyword within a city and lets the user bind to one, follow one or create
 * one, then reports the choice back to the caller or opens PostListActivity. Typing only switches
 * panels; tapping the search row, once a location fix has arrived, posts the query with city,
 * coordinates and is_curr, and the reply refills the shared company list. Tapping a row copies its
 * tid, shortName and fullName into fields that the bind popup, attention() and the create calls
 * read. Callers set the static From before starting this activity and may pass "frow_where";
 * together they pick between finishing with a result code and starting PostListActivity.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CompanyListAdapter;
import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.Company;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class CompanyListActivity extends BaseActivity implements
		View.OnClickListener {
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private AutoListView company_listview;
	private CompanyListAdapter companyListAdapter;
	/**
	 * Backing list for companyListAdapter; getMsgData() clears and refills it in place, so it
	 * stays the same object that was handed to the adapter in initEvents().
	 */
	private List<Company> company;
	private NewestAPI newestAPI;
	Context ctx;
	int tab1i = 0;
	int tab2i = 0;
	private String query = "";
	private EditText et_search;
	private ImageView iv_down;
	private TextView tv_city, tv_search_topic_result, tv_list_create_Topic,
			tv_readall, tv_cancel, tv_search_company_explain,
			tv_search_company_key, tv_search_company, tv_create_company;
	private LinearLayout ll_create_list_topic, ll_readall_topic,
			ll_topic_foot, ll_search_topic_result, ll_search_company_start,
			ll_nocompany;
	private View handView;
	/**
	 * Id of the tapped company; 0 marks one that is not on the server yet (CompanyIsFirst), and
	 * create calls overwrite it with the id returned in the reply's "data" key.
	 */
	int tid = 0;
	String myCity = "";
	/**
	 * Becomes true on the first location callback; search taps are ignored until then.
	 */
	boolean baiduMapOK = false;
	/**
	 * lat and lng stay empty until the location callback fills them, and every request built here
	 * sends them as they are.
	 */
	String lat = "";
	String lng = "";
	boolean CompanyIsFirst = false;
	private String shortName = "", fullName = "";
	boolean BindCompanyOK = false;
	boolean isBind = false;
	/**
	 * 1 when the shown city equals the located city, ignoring case, otherwise 0; it is sent with
	 * the search and given to the adapter.
	 */
	int is_curr;
	EditText et_company_full;
	BaiduLBS.LBSListener lbsListener;
	private PopupWindow popupwindowBind, popupwindowAdd;
	private BaiduLBS baiduLBS;
	/**
	 * Static, so it is set by whoever starts this activity and read in onResume() and
	 * startPostlist(); 1 or 3 means bind mode, and 3 also changes the result codes.
	 */
	public static int From = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_company_list);
		ctx = this;
		initViews();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume, so a From value changed while this activity was in the
		// background takes effect when it returns, e.g. From 2 gives isBind false.
		if (From == 1 || From == 3) {
			isBind = true;
		} else {
			isBind = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener no longer writes into this activity's fields
		// after it is destroyed.
		baiduLBS.stopLBS();
		setContentView(R.layout.dgq_null_act);
	}

	@Override
	protected void initViews() {
		tv_city = (TextView) findViewById(R.id.tv_city);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		company_listview = (AutoListView) findViewById(R.id.company_listview);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_search_company_explain = (TextView) findViewById(R.id.tv_search_company_explain);
		ll_search_company_start = (LinearLayout) findViewById(R.id.ll_search_company_start);
		tv_search_company = (TextView) findViewById(R.id.tv_search_company);
		tv_search_company_key = (TextView) findViewById(R.id.tv_search_company_key);
		ll_nocompany = (LinearLayout) findViewById(R.id.ll_nocompany);
		tv_create_company = (TextView) findViewById(R.id.tv_create_company);
		// The header and footer are built here because initEvents(), which runs next in
		// onCreate(), attaches listeners to ll_create_list_topic and toggles ll_topic_foot, both
		// found in the footer.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		company_listview.setRefreshMode(ALVRefreshMode.DISABLE);
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		newestAPI = new NewestAPI(ctx);

		company = new ArrayList<Company>();
		companyListAdapter = new CompanyListAdapter(ctx, company_listview,
				company);
		myCity = BaseApp.userBaseInfos.myCity;
		// An empty saved city keeps whatever text the layout already shows.
		tv_city.setText(myCity.length() > 0 ? myCity : tv_city.getText()
				.toString().trim());
		// Together with isBind this decides in the item click whether a tap joins directly or
		// opens the bind popup.
		BindCompanyOK = sp.getValue("BindCompanyOK", false);
		Intent intent = getIntent();
		// Normalised to "" when absent so later equalsIgnoreCase("searchorinvite") calls always
		// have a string to compare.
		if (intent.hasExtra("frow_where")) {
			frow_where = intent.getStringExtra("frow_where");
		} else {
			frow_where = "";
		}
		ll_search_company_start.setOnClickListener(this);
		ll_create_list_topic.setOnClickListener(this);
		// With no bound company, the city comes from the "name" extra of the starting intent and
		// is saved at once.
		if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
			getcity();
		}
		// Any edit hides the list and footer, so old results never show beside a changed query; an
		// empty box shows the explanation, any other text shows the search row with the query in
		// quotes, and results appear again only after that row is tapped.
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				query = et_search.getText().toString();
				if (query.equals("")) {
					company_listview.setVisibility(View.GONE);
					tv_search_company_explain.setVisibility(View.VISIBLE);
					ll_search_company_start.setVisibility(View.GONE);
					ll_nocompany.setVisibility(View.GONE);
					ll_topic_foot.setVisibility(View.GONE);
				} else {
					company_listview.setVisibility(View.GONE);
					tv_search_company_explain.setVisibility(View.GONE);
					ll_search_company_start.setVisibility(View.VISIBLE);
					tv_search_company_key.setText("“" + query + "”");
					ll_nocompany.setVisibility(View.GONE);

					ll_topic_foot.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		lbsListener = new BaiduLBS.LBSListener() {
			@Override
			public void OnLBSResult(int status, String bdlat, String bdlng,
					String city, String BDaddress) {
				lat = bdlat;
				lng = bdlng;
				if (city == null) {
					city = "";
				}
				// A city chosen earlier wins over the located one; e.g. saved "" and located "X"
				// gives myCity "X" and is_curr 1, while a saved "Y" stays and gives is_curr 0.
				if (myCity.length() == 0) {
					myCity = city;
				}
				if (myCity.equalsIgnoreCase(city)) {
					is_curr = 1;
				} else {
					is_curr = 0;
				}

				tv_city.setText(myCity.length() > 0 ? myCity : tv_city.getText()
						.toString().trim());
				if (!baiduMapOK) {
					baiduMapOK = true;
				}
			}
		};
		baiduLBS = new BaiduLBS(lbsListener);
		baiduLBS.startLBS();

		tv_cancel.setOnClickListener(this);
		company_listview.setAdapter(companyListAdapter);
		// Position 0 is the header added in initHeadView(), so list index is pos - 1; with 3
		// results, positions 1 to 3 map to indexes 0 to 2, and position 4, the footer, is rejected
		// by pos > size.
		company_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int pos, long arg3) {
						if (pos == 0 || pos > company.size()) {
							return;
						} else {
							hideKeyBoard();
							Company item = company.get(pos - 1);
							tid = item.tid;
							shortName = item.shortName;
							fullName = item.fullName;
							if (tid == 0) {
								CompanyIsFirst = true;
							} else {
								CompanyIsFirst = false;
							}
							// While the bind popup is open, a tap only closes it and selects
							// nothing new.
							if (popupwindowBind != null
									&& popupwindowBind.isShowing()) {
								popupwindowBind.dismiss();
							} else if (!isBind && BindCompanyOK) {
								attention();// 选择加入
							} else {
								initPOPBindCompany(CompanyIsFirst);
							}

						}
					}
				});
		company_listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				hideKeyBoard();
				// Returning false lets the list still scroll and receive clicks after the keyboard
				// is hidden.
				return false;
			}
		});
		tv_city.setOnClickListener(this);
		iv_down.setOnClickListener(this);
		ll_nocompany.setOnClickListener(this);
	}

	private void initHeadView() {
		// headview
		handView = View.inflate(this, R.layout.dgq_search_listhead, null);
		company_listview.addHeaderView(handView);
		ll_search_topic_result = (LinearLayout) handView
				.findViewById(R.id.ll_search_topic_result);
		tv_search_topic_result = (TextView) handView
				.findViewById(R.id.tv_search_topic_result);
		tv_search_topic_result.setText("搜索结果：");
		// footview
		View handViewfoot = View.inflate(this, R.layout.dgq_search_list_foot,
				null);
		company_listview.addFooterView(handViewfoot);
		tv_list_create_Topic = (TextView) handViewfoot
				.findViewById(R.id.tv_list_create_Topic);
		tv_readall = (TextView) handViewfoot.findViewById(R.id.tv_readall);
		ll_create_list_topic = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_create_list_topic);
		ll_readall_topic = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_readall_topic);
		ll_topic_foot = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_topic_foot);
	}

	/**
	 * The query is trimmed here, but the key given to the adapter in onClick() is not. On status 0
	 * the city is saved, the list is replaced and the footer offers to create the query as a new
	 * company; an empty result hides the list and shows the no-company row instead. Errors leave
	 * the search row on screen.
	 */
	private void getMsgData() {
		query = et_search.getText().toString().trim();
		String Txtdata = apItxtParams.getTextParam1014(query, myCity, lat, lng,
				is_curr);
		http_Post.doPost(Txtdata, true, "正在搜索...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					BaseApp.userBaseInfos.setVaule("myCity", myCity);
					List<Company> temp = newestAPI
							.getCompanyResult(resultData);
					company.clear();
					company.addAll(temp);
					company_listview.setLastPageSize(temp.size());
					companyListAdapter.setIs_curr(is_curr);
					companyListAdapter.notifyDataSetChanged();
					ll_search_company_start.setVisibility(View.GONE);
					company_listview.setVisibility(View.VISIBLE);
					ll_topic_foot.setVisibility(View.VISIBLE);
					tv_list_create_Topic.setText("创建“" + query + "”为新公司/工厂");
					if (temp.size() == 0) {
						company_listview.setVisibility(View.GONE);
						ll_nocompany.setVisibility(View.VISIBLE);
						tv_create_company.setText("创建“" + query + "”为新工厂/公司");
					}
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
			}
		});
	}

	/**
	 * New companies (tid 0) are created and bound in one call; existing ones are bound by id.
	 */
	private void BindCompany() {
		if (CompanyIsFirst) {
			addBindCompany(shortName, fullName);
		} else {
			BindCompany(tid);
		}
	}

	/**
	 * On success the bound id and short name are saved before setBindResult() closes this screen;
	 * the server message is shown either way.
	 */
	private void BindCompany(final int tid) {
		hideKeyBoard();
		String Txtdata = apItxtParams.getTextParam1011(tid, shortName, lat,
				lng, myCity);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					BaseApp.userBaseInfos.setVaule("binding", tid);
					BaseApp.userBaseInfos.setVaule("companyname", shortName);
					setBindResult();

				}
				showShortToast(resultMsg);
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showShortToast(resultMsg);
			}
		});
	}

	/**
	 * The first parameter is sent as an empty string, and the reply's "data" value becomes tid,
	 * which is stored as the binding exactly as BindCompany(int) stores an existing id.
	 */
	private void addBindCompany(final String shortName, String fullName) {
		String Txtdata = apItxtParams.getTextParam1039("", shortName, lat, lng,
				myCity, fullName);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					tid = http_Post.getValueByKey(resultData, "data");
					BaseApp.userBaseInfos.setVaule("binding", tid);
					BaseApp.userBaseInfos.setVaule("companyname", shortName);
					setBindResult();
				}
				showLongToast(resultMsg);
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showLongToast(resultMsg);
			}
		});
	}

	/**
	 * Marks "bindChanged" in the app data table so other screens can react. Callers from
	 * "searchorinvite" get result code 1000 with bindok true; all others get 400. Both branches
	 * finish.
	 */
	private void setBindResult() {
		// 关闭绑定弹出框
		if (popupwindowBind != null && popupwindowBind.isShowing()) {
			popupwindowBind.dismiss();
			popupwindowBind = null;
		}
		baseApp.setDataTable("bindChanged", true);
		if (frow_where.equalsIgnoreCase("searchorinvite")) {
			Intent intent = new Intent();
			intent.putExtra("bindok", true);
			setResult(1000, intent);
			finish();
		} else {
			// 跳转列表
			Intent intent = new Intent();
			intent.setClass(ctx, PostListActivity.class);
			setResult(400, intent);
			finish();
		}

	}

	/**
	 * Non-binding counterpart of BindCompany(): a new company is created first, an existing one is
	 * opened by its tid.
	 */
	private void attention() {
		if (CompanyIsFirst) {
			// 如果是新数据，就创建主题
			addCompanyTopic(shortName, fullName);
		} else {
			// 如果不是新数据，就开始获取主题
			startPostlist(tid);
		}
	}

	/**
	 * Only on status 0 does it continue to startPostlist() with the id returned in "data"; on
	 * failure the screen stays and only the message is shown.
	 */
	private void addCompanyTopic(String shortName, String fullName) {
		String Txtdata = apItxtParams.getTextParam1016(1, "", shortName,
				fullName, lat, lng, myCity);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					tid = http_Post.getValueByKey(resultData, "data");
					startPostlist(tid);
				}
				showLongToast(resultMsg);
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showLongToast(resultMsg);
			}
		});
	}

	/**
	 * Result codes: From 3 gives 1001 for "searchorinvite" and 300 otherwise; other From values
	 * give 1002 for "searchorinvite". The last branch starts PostListActivity directly and does
	 * not finish, so this screen stays on the back stack.
	 */
	private void startPostlist(int tid) {
		// 关闭绑定弹出框
		if (popupwindowBind != null && popupwindowBind.isShowing()) {
			popupwindowBind.dismiss();
			popupwindowBind = null;
		}
		if (From == 3) {
			if (frow_where.equalsIgnoreCase("searchorinvite")) {
				Intent intent = new Intent();
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", shortName);
				intent.setClass(ctx, SearchOrInviteActivity.class);
				setResult(1001, intent);
				finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", shortName);
				intent.setClass(ctx, PostListActivity.class);
				setResult(300, intent);
				finish();
			}

		} else {
			if (frow_where.equalsIgnoreCase("searchorinvite")) {
				Intent intent = new Intent();
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", shortName);
				intent.setClass(ctx, SearchOrInviteActivity.class);
				setResult(1002, intent);
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(ctx, PostListActivity.class);
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", shortName);
				ctx.startActivity(intent);
			}

		}
	}

	public String frow_where = "";// 从搜索或者邀请进来的

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is handled; it is the city picker's reply to the request started
		// from tv_city or iv_down, carrying the chosen city under "name".
		switch (resultCode) {
		case 1001:
			myCity = data.getStringExtra("name");
			BaseApp.userBaseInfos.setVaule("myCity", myCity);
			tv_city.setText(myCity);
			break;

		default:
			break;
		}
	}

	private void getcity() {
		// Unlike the other city updates, this one does not check the extra for emptiness before
		// saving and showing it.
		myCity = getIntent().getStringExtra("name");
		BaseApp.userBaseInfos.setVaule("myCity", myCity);
		tv_city.setText(myCity);

	}

	/**
	 * Names of 12 or more characters are cut to 12 and given "..."; e.g. a 15-character name shows
	 * its first 12 characters and "...", while an 11-character name is shown whole.
	 */
	public void initPOPBindCompany(boolean isFirst) {
		View popView = getLayoutInflater().inflate(R.layout.dgq_company_bind,
				null, false);
		// 声明一个弹出框
		popupwindowBind = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 获得布局

		TextView view1 = (TextView) popView.findViewById(R.id.tv_title);
		TextView tv_company = (TextView) popView
				.findViewById(R.id.tv_company);
		TextView view2 = (TextView) popView.findViewById(R.id.tv_first);
		TextView view3 = (TextView) popView.findViewById(R.id.tv_alter);
		tv_company.setText(shortName.length() < 12 ? shortName : shortName
				.substring(0, 12) + "...");
		// The popup fills the screen and is focusable, so touches and the back key reach popView's
		// listeners below, and either one dismisses it.
		popupwindowBind.showAsDropDown(popView, 0, 0);
		popupwindowBind.setAnimationStyle(R.style.dgq_AnimationFade);

		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupwindowBind != null && popupwindowBind.isShowing()) {
					popupwindowBind.dismiss();
					popupwindowBind = null;
				}
				return false;
			}
		});
		popView.setFocusableInTouchMode(true);
		popView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					if (popupwindowBind != null && popupwindowBind.isShowing()) {
						popupwindowBind.dismiss();
						popupwindowBind = null;
					}
					return false;
				}
				return false;
			}
		});
		Button btn_cancel = (Button) popView
				.findViewById(R.id.btn_bind_company_cancel);
		Button btn_confirm = (Button) popView
				.findViewById(R.id.btn_bind_company_confirm);
		// With cancel hidden, confirm, which leads to BindCompany(), is the only action the popup
		// offers.
		btn_cancel.setVisibility(View.GONE);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				attention();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BindCompany();
			}
		});

	}

	/**
	 * Same full-screen popup pattern as the bind popup, but its buttons route through onClick();
	 * the field found here is read there on confirm.
	 */
	public void initPOPAddCompany() {
		View popView = getLayoutInflater().inflate(R.layout.dgq_company_add,
				null, false);
		// 声明一个弹出框
		popupwindowAdd = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 获得布局

		et_company_full = (EditText) popView
				.findViewById(R.id.et_company_full);

		popupwindowAdd.showAsDropDown(popView, 0, 0);
		popupwindowAdd.setAnimationStyle(R.style.dgq_AnimationFade);

		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupwindowAdd != null && popupwindowAdd.isShowing()) {
					popupwindowAdd.dismiss();
					popupwindowAdd = null;
				}
				return false;
			}
		});
		popView.setFocusableInTouchMode(true);
		popView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					if (popupwindowAdd != null && popupwindowAdd.isShowing()) {
						popupwindowAdd.dismiss();
						popupwindowAdd = null;
					}
					return false;
				}
				return false;
			}
		});
		Button btn_cancel = (Button) popView
				.findViewById(R.id.btn_add_company_cancel);
		Button btn_confirm = (Button) popView
				.findViewById(R.id.btn_add_company_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The first switch handles only the add popup's buttons, and the second handles the
		// screen's own views.
		switch (v.getId()) {
		case R.id.btn_add_company_cancel:
			popupwindowAdd.dismiss();
			break;
		case R.id.btn_add_company_confirm:
			// The same typed text becomes both the short and the full name of the new company.
			shortName = et_company_full.getText().toString();
			fullName = et_company_full.getText().toString();
			addBindCompany(shortName, fullName);
			break;
		}
		switch (v.getId()) {
		case R.id.tv_city:
		case R.id.iv_down:
			Intent intent = new Intent();
			intent.setClass(ctx, SearchCityActivity.class);
			// Request code 1001; the chosen city comes back through onActivityResult().
			startActivityForResult(intent, 1001);
			break;
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.ll_search_company_start:// 搜索
			// Until the first location fix arrives, taps on the search row do nothing, so a search
			// always carries whatever coordinates that fix delivered.
			if (baiduMapOK) {
				key = et_search.getText().toString();
				companyListAdapter.setKey(key);
				getMsgData();
			}
			break;
		case R.id.ll_nocompany:
			initPOPAddCompany();
			break;
		case R.id.ll_create_list_topic:
			initPOPAddCompany();
			break;
		default:
			break;
		}
	}

	/**
	 * The untrimmed search text last sent to the adapter; it is set just before each search.
	 */
	private String key = "";

	/**
	 * getCurrentFocus() may be null when no view has focus, and then nothing is hidden.
	 */
	protected void hideKeyBoard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
