/*
 * Shows a search screen where typing a term offers two search rows, one for topics and one for
 * companies. Tapping a row sends a request whose parsed results refill the shared topicDetail list
 * behind the AutoListView adapter. A second request only decides whether a "view all" footer row
 * appears. Typing has no effect until BaiduLBS has delivered its first location result. initViews
 * must finish, including inflating the header and footer, before initEvents attaches listeners and
 * the adapter.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicSearchAdapter;
import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends BaseActivity implements View.OnClickListener {
	Context ctx;
	private AutoListView search_listview;
	private EditText et_search;
	private TextView tv_search, tv_search_explain, tv_search_topic_result;
	private LinearLayout ll_search_explain, ll_search_result,
			ll_search_topic_result, ll_topic_foot;
	private LinearLayout ll_create_list_topic, ll_readall_topic ,ll_readall_company;
	private TextView tv_list_create_Topic, tv_readall,tv_readall_company;
	private ImageView iv_search_explain;
	BaiduLBS.LBSListener lbsListener;
	private MainTopicSearchAdapter mainTopicSearchAdapter;
	private APItxtParams apItxtParams;
	private LinearLayout ll_noTopic;
	private TextView tv_create_Topic;
	private LinearLayout ll_search_start;
	private TextView tv_search_key;
	private LinearLayout ll_search_parent, ll_search_company_start;
	private TextView tv_search_company_key;
	private BaiduLBS baiduLBS;
	private View handView;
	private Http_Post http_Post;
	private NewestAPI newestAPI;
	/**
	 * The adapter holds this same list instance, so every search clears and refills it in place
	 * and then calls notifyDataSetChanged instead of replacing it.
	 */
	private List<SearchTopic> topicDetail;
	PopupWindow popupwindowAdd;
	/**
	 * The text watcher, both search methods and the view-all clicks all overwrite this. Footer
	 * labels built in response callbacks use whatever value it holds when the response arrives.
	 */
	private String query = "";
	/**
	 * Holds the untrimmed box text at the moment a search row is tapped, and is passed to the
	 * adapter through setKey; query, by contrast, is trimmed inside the search methods.
	 */
	private String key = "";
	EditText et_topic_title;
	EditText et_topic_desc;
	private String lat = "";
	private String lng = "";
	String myCity = "";
	/**
	 * Becomes true on the first location callback and is never reset in this class; until then the
	 * text watcher ignores input.
	 */
	boolean baiduMapOK = false;
	String title = "";
	private ArrayList<SearchTopic> companyTopicDetail;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initEvents. baiduLBS is only created there, so
		// this relies on onCreate having run fully.
		baiduLBS.stopLBS();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_search);
		ctx = this;
		// The order matters: initEvents sets listeners on views found by initViews, including the
		// footer rows from initHeadView, and would hit null fields if run first.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		search_listview = (AutoListView) this.findViewById(R.id.topic_listview);
		et_search = (EditText) this.findViewById(R.id.et_search);
		tv_search = (TextView) this.findViewById(R.id.tv_search);
		tv_search_explain = (TextView) this
				.findViewById(R.id.tv_search_explain);
		ll_search_explain = (LinearLayout) this
				.findViewById(R.id.ll_search_explain);
		ll_search_result = (LinearLayout) this
				.findViewById(R.id.ll_search_result);

		iv_search_explain = (ImageView) this
				.findViewById(R.id.iv_search_explain);

		ll_noTopic = (LinearLayout) this.findViewById(R.id.ll_noTopic);
		tv_create_Topic = (TextView) this.findViewById(R.id.tv_create_Topic);

		ll_search_start = (LinearLayout) this
				.findViewById(R.id.ll_search_start);
		tv_search_key = (TextView) this.findViewById(R.id.tv_search_key);
		ll_search_parent = (LinearLayout) this
				.findViewById(R.id.ll_search_parent);
		ll_search_company_start = (LinearLayout) this
				.findViewById(R.id.ll_search_company_start);
		tv_search_company_key = (TextView) this
				.findViewById(R.id.tv_search_company_key);
		// Header and footer are added here, before initEvents calls setAdapter; on older Android
		// versions addHeaderView throws once an adapter is set.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		newestAPI = new NewestAPI(ctx);
		topicDetail = new ArrayList<SearchTopic>();
		companyTopicDetail = new ArrayList<SearchTopic>();
		iv_search_explain.setBackgroundResource(R.drawable.icn_chazhao);
		// 设置监听
		tv_search.setOnClickListener(this);
		ll_search_start.setOnClickListener(this);
		ll_noTopic.setOnClickListener(this);
		ll_create_list_topic.setOnClickListener(this);
		ll_readall_topic.setOnClickListener(this);
		ll_readall_company.setOnClickListener(this);
		ll_search_company_start.setOnClickListener(this);
		// The adapter gets topicDetail by reference, which is why later code mutates that list
		// rather than assigning a new one.
		mainTopicSearchAdapter = new MainTopicSearchAdapter(ctx,search_listview,topicDetail);
		search_listview.setAdapter(mainTopicSearchAdapter);
		// Seeds the city from app-wide user info; the location callback below replaces it with the
		// detected city.
		myCity = BaseApp.userBaseInfos.myCity;
		baiduLBS = new BaiduLBS(new BaiduLBS.LBSListener() {
			@Override
			public void OnLBSResult(int status, String BDlat, String BDlng,
					String BDcity, String BDaddress) {
				lat = BDlat;
				lng = BDlng;
				myCity = BDcity;
				String result = "reved lat:" + lat + " lng:" + lng + " city:"
						+ BDcity;
				Log.i("gps", result);
				// The first location result sets this flag, after which typing in the search box
				// starts updating the panels.
				if (!baiduMapOK) {
					baiduMapOK = true;
				}
			}
		});
		baiduLBS.startLBS();

		// 监听搜索框输入，切换提示和搜索入口的显示
		this.et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {
				// While no location has arrived, typed text is not copied into query and the
				// panels stay as they are.
				if (baiduMapOK) {
					query = et_search.getText().toString();
					// Emptying the box, for example by deleting the last character, restores the
					// hint panel with the search icon and hides the results, the no-topic panel
					// and both search rows.
					if (query.equals("")) {
						iv_search_explain.setBackgroundResource(R.drawable.icn_chazhao);
						ll_search_explain.setVisibility(View.VISIBLE);
						tv_search_explain.setVisibility(View.VISIBLE);
						ll_search_result.setVisibility(View.GONE);
						ll_noTopic.setVisibility(View.GONE);
						ll_search_parent.setVisibility(View.GONE);
					} else {
						// Any non-empty text drops earlier results and shows both search rows
						// labelled with the current text. No request is sent until the user taps
						// one of the rows.
						topicDetail.clear();
						companyTopicDetail.clear();
						ll_search_result.setVisibility(View.GONE);
						tv_search_explain.setVisibility(View.GONE);
						ll_search_explain.setVisibility(View.GONE);
						tv_search_key.setVisibility(View.VISIBLE);
						tv_search_key.setText(query);
						// Hides the view-all-topics row so a count from an earlier search does not
						// carry over; only the count request in getMsgData makes it visible again.
						ll_readall_topic.setVisibility(View.GONE);
						ll_noTopic.setVisibility(View.GONE);
						ll_search_parent.setVisibility(View.VISIBLE);
						tv_search_company_key.setText(query);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {	}
		});

		// 点击隐藏键盘
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Item taps here only dismiss the keyboard; any navigation for a row would have to
				// come from the adapter's own views.
				hideKeyBoard();
			}
		});
	}

	private void initHeadView() {
		// The header carries the result caption and the footer carries the create-topic and
		// view-all rows. These views live inside the list, not the activity layout, so they are
		// looked up on the inflated views.
		handView = View.inflate(this, R.layout.dgq_search_listhead, null);
		this.search_listview.addHeaderView(handView);
		ll_search_topic_result = (LinearLayout) this.handView
				.findViewById(R.id.ll_search_topic_result);
		tv_search_topic_result = (TextView) this.handView
				.findViewById(R.id.tv_search_topic_result);
		View handViewfoot = View
				.inflate(this, R.layout.dgq_search_list_foot, null);
		this.search_listview.addFooterView(handViewfoot);
		tv_list_create_Topic = (TextView) handViewfoot
				.findViewById(R.id.tv_list_create_Topic);
		tv_readall = (TextView) handViewfoot.findViewById(R.id.tv_readall);
		ll_create_list_topic = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_create_list_topic);
		ll_readall_topic = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_readall_topic);
		ll_topic_foot = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_topic_foot);
		
		ll_readall_company = (LinearLayout) handViewfoot
				.findViewById(R.id.ll_readall_company);
		tv_readall_company = (TextView) handViewfoot
				.findViewById(R.id.tv_readall_company);

	}

	private void getMsgData() {
		// Trimmed, so "  abc " is sent as "abc" and shown as "abc" in the footer labels.
		query = et_search.getText().toString().trim();
		String Txtdata = apItxtParams.getTextParam1074(query);
		// The true flag and the text "正在搜索..." are passed along with this request; the count
		// request below is sent without them.
		http_Post.doPost(Txtdata, true, "正在搜索...",
				new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						if (status == 0) {
							List<SearchTopic> temp = newestAPI
									.getTopicResult(resultData);
							topicDetail.clear();
							topicDetail.addAll(temp);
							search_listview.setLastPageSize(temp.size());
							mainTopicSearchAdapter.notifyDataSetChanged();
							ll_search_result.setVisibility(View.VISIBLE);
							ll_search_parent.setVisibility(View.GONE);
							ll_search_topic_result.setVisibility(View.VISIBLE);
							// The footer is shown first and hidden again below when the list is
							// empty. For 0 results the footer, result area and header caption are
							// hidden, and the no-topic panel offers to create a topic named after
							// the query.
							ll_topic_foot.setVisibility(View.VISIBLE);
							tv_list_create_Topic.setText("创建“"+query+"”频道");
							// The company view-all row belongs to company searches, so a topic
							// search hides it.
							ll_readall_company.setVisibility(View.GONE);
							if(temp.size() == 0){
								ll_topic_foot.setVisibility(View.GONE);
								ll_search_result.setVisibility(View.GONE);
								ll_noTopic.setVisibility(View.VISIBLE);
								tv_create_Topic.setText("创建《" + query + "》频道");
							}
							
							if (temp.size() == 0) {
								ll_search_topic_result.setVisibility(View.GONE);
							}
						} else {
							showShortToast(resultMsg);
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						showShortToast(resultMsg);
					}
				});
		
		//查看所有的频道
		String Txtdatall = apItxtParams.getTextParam1075(query);
		http_Post.doPost(Txtdatall,
			new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int status, String resultMsg,
						Object resultData) {
					if (status == 0) {
						List<SearchTopic> tempall = newestAPI
								.getTopicResult(resultData);
						Log.d("search_log",tempall.size()+"： 条目数");
						// Only a count above 6 shows the view-all row: 7 results show it, while 6
						// leave it hidden as the text watcher set it.
						if(tempall.size() > 6){
							ll_readall_topic.setVisibility(View.VISIBLE);
							tv_readall.setText("查看所有含“" + query + "”的频道");
						}
					}
				}

				@Override
				public void OnHttpError(int status, String resultMsg,
						Object resultData) {
				
				}
			});
		
	}

	private void getCompany() {
		query = et_search.getText().toString().trim();
		String Txtdata = apItxtParams.getTextParam1074(query);
		http_Post.doPost(Txtdata, true, "正在搜索...",
			new HttpPostListener() { 
				@Override
				public void OnHttpExecResult(int status, String resultMsg,Object resultData) {					
					if (status == 0) {
						// Uses the same request builder as the topic search, but parses the
						// response with getCompanySearchResult.
						List<SearchTopic> temp = newestAPI.getCompanySearchResult(resultData);
						topicDetail.clear();
						topicDetail.addAll(temp);
						search_listview.setLastPageSize(temp.size());
						mainTopicSearchAdapter.notifyDataSetChanged();
						// A non-empty result relabels the header caption for companies and hides
						// the topic footer. An empty result reuses the hint panel to say nothing
						// was found.
						if(temp.size() > 0){
						tv_search_topic_result.setText("公司结果：");
						ll_search_result.setVisibility(View.VISIBLE);
						ll_search_topic_result.setVisibility(View.VISIBLE);
						ll_search_parent.setVisibility(View.GONE);
						ll_topic_foot.setVisibility(View.GONE);
						}else{
							iv_search_explain.setBackgroundResource(R.drawable.icn_chazhao);
							tv_search_explain.setVisibility(View.VISIBLE);
							ll_search_explain.setVisibility(View.VISIBLE);
							tv_search_explain.setText("没有搜到任何结果");
							ll_search_result.setVisibility(View.GONE);
							ll_search_parent.setVisibility(View.GONE);
						}
					}
				}
				@Override
				public void OnHttpError(int status, String resultMsg,Object resultData) {
						showShortToast(resultMsg);
				}
			});
		
		
		//查看所有的公司
		String Txtdatacompany = apItxtParams.getTextParam1077(query);
		http_Post.doPost(Txtdatacompany,
				new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						if (status == 0) {
							List<SearchTopic> tempallcompany = newestAPI.getTopicResult(resultData);
							Log.d("search_log",tempallcompany.size()+"： 条目数");
							// Shows the view-all-companies row only above 4 results; for example,
							// 5 shows it and 4 does not.
							if(tempallcompany.size() > 4){
								ll_readall_company.setVisibility(View.VISIBLE);
								tv_readall_company.setText("查看所有含“" + query + "”的公司");
							}
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
					
					}
				});
		
		
	}

	// 隐藏键盘的方法
	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() returns null when no view in the window has focus, and then nothing
		// is hidden.
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ll_search_company_start://查询公司
			// Both search rows require a logged-in user. Otherwise LoginActivity opens with type
			// 0, and the tap does not run a search afterwards.
			if(BaseApp.isLogin()){
				key = et_search.getText().toString();
				getCompany();
				mainTopicSearchAdapter.setKey(key);
			}  else {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				startActivity(LoginActivity.class, bundle);
			}
			
			break;
			
		case R.id.ll_create_list_topic:
			Intent intent2 = new Intent();	
			intent2.setClass(ctx,FoundTopicActivity.class);
			// Passes the trimmed box text to FoundTopicActivity under the extra name "et_search";
			// the no-topic panel below does the same.
			intent2.putExtra("et_search", et_search.getText().toString().trim());
			startActivity(intent2);
			break;

		case R.id.ll_readall_topic:
			Intent intent = new Intent(getApplication(),SearchTopicAllActivity.class);
			// Uses the untrimmed text, unlike the search requests, so surrounding spaces reach
			// SearchTopicAllActivity.
			query = et_search.getText().toString();
			intent.putExtra("query", query);
			startActivity(intent);
			break;
			
		case R.id.ll_readall_company:
			Intent intentcompany = new Intent(getApplication(),ReadAllCompanyActivity.class);
			query = et_search.getText().toString();
			intentcompany.putExtra("query", query);
			startActivity(intentcompany);
			break;
		case R.id.tv_search:
			// The tv_search view acts as a close button and ends the screen.
			finish();
			break;
		case R.id.ll_search_start:
			if(BaseApp.isLogin()){
				key = et_search.getText().toString();
				getMsgData();
				mainTopicSearchAdapter.setKey(key);
			}  else {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				startActivity(LoginActivity.class, bundle);
			}

			break;
		case R.id.ll_noTopic:
			Intent intent3 = new Intent();	
			intent3.setClass(ctx,FoundTopicActivity.class);
			intent3.putExtra("et_search", et_search.getText().toString().trim());
			startActivity(intent3);
			break;
		default:
			break;
		}

	}
}
