/*
 * Reads the phone's contacts, posts them to the server, and lists the returned matches followed by
 * invite rows for every contact the server did not return. onCreate runs initViews to find the
 * views and add the search header, then initEvents to build the HTTP helpers, lists and adapter
 * before calling initView0. When contacts exist, initView0 installs refresh and load listeners
 * that both go through getViewData, which posts the request and hands a successful reply to
 * doRefreshUI. A text watcher on the header's search box filters the loaded rows into a second
 * list and swaps the adapter on each edit.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SearchOrInviteAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.ContactsDao;
import com.dalvario.dgq.dao.impl.ContactsDaoI;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.dalvario.api.SearchOrInviteAPI;
import com.dalvario.dgq.util.GetContact3;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for finding and inviting phone contacts. The contact list is read once in initView0; the
 * server reply is then matched against it, and the contacts that did not match become invite rows.
 */
public class SearchOrInviteActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private Button btn_back;//返回
	private TextView tv_back;//标题
	private Http_Post http_Post;
	private APItxtParams apItxtParams;	
	private SearchOrInviteAPI searchOrInviteAPI;
	private ImageView btn_contacts_add;
	private RelativeLayout rl_contacts_add;
	private TextView tv_search_no_bnt_txl;

	private EditText et_search;

	//搜索和邀请的适配器
	private SearchOrInviteAdapter searchOrInviteAdapter0;										// 适配器
	//上拉刷新的list
	private AutoListView pull_search_list0;
	//service和view之间的数据适配器
	private List<SearchOrInviteInfo> searchOrInviteInfos0;
	//在service和view之间添加一个占位实体类
	SearchOrInviteInfo searchOrInviteInfo_temp=new SearchOrInviteInfo();
	//在service和view之间添加一个临时数据变量,用于转递搜索结果数据
	private List<SearchOrInviteInfo> searchOrInviteInfos0_temp;
	//联系人搜索头布局中的控件
	
	private Button btn_search_data0;//搜索按钮
	private Button btn_search_data1;
	private Button btn_search_data2;
	private Button btn_search_data3;
	private Button btn_search_data4;
	private TextView tv_search_no_bnt1;//没搜到的按钮，重新搜索
	private TextView tv_search_no_bnt2;//没搜到的按钮，重新搜索
	private TextView tv_search_no_bnt3;//没搜到的按钮，重新搜索
	private TextView tv_search_no_bnt4;//没搜到的按钮，重新搜索
	boolean isFirstContact=true;//第一次到联系人列表
	/**
	 * Each map is read with the keys "mobile" and "nickname" in doRefreshUI; the list stays empty
	 * until initView0 replaces it with the phone read.
	 */
	List<Map<String, Object>> contactList=new ArrayList<Map<String, Object>>();
	boolean BindCompanyOK=false;
	private PostedAPI postAPI;
	/**
	 * Set only by a successful getCompanyData reply and 0 until then; the value -1 makes
	 * bindingFactory show the under-review toast instead of opening the company list.
	 */
	private int companyStatus;
	ContactsDao contactsDaoI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_or_invite);
		// initViews must run first, because initEvents ends in initView0, which uses et_search,
		// rl_contacts_add and the list view that initViews finds.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("查找和邀请朋友");
				
		getLayoutInflater();
		pull_search_list0=(AutoListView) findViewById(R.id.pull_contacts_list);
		

		rl_contacts_add=(RelativeLayout) findViewById(R.id.rl_post_list);
		tv_search_no_bnt_txl=(TextView) findViewById(R.id.tv_search_no_bnt);
		btn_contacts_add = (ImageView) findViewById(R.id.btn_search_data);

		// The header is added to pull_search_list0, so the list view must already have been found
		// above.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		context = this;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		searchOrInviteAPI=new SearchOrInviteAPI();//联系人数据分析类
		contactsDaoI=new ContactsDaoI(context);
		// This single placeholder is put at index 0 of every list the adapter shows, both the
		// server-filled list and the filtered list.
		searchOrInviteInfo_temp.setNickname("test");
		searchOrInviteInfo_temp.setFollow(0);
		searchOrInviteInfo_temp.setTag(0);
		searchOrInviteInfo_temp.setSearchAndInviteType(SearchAndInviteType.contacts);
	
		searchOrInviteInfos0 = new ArrayList<SearchOrInviteInfo>();
		searchOrInviteInfos0_temp = new ArrayList<SearchOrInviteInfo>();

		// The adapter is bound to searchOrInviteInfos0, the same list object that doRefreshUI
		// clears and refills.
		searchOrInviteAdapter0 = new SearchOrInviteAdapter(context,
				searchOrInviteInfos0);
		// Runs last, because with contacts present it starts a load at once, and that load needs
		// http_Post, apItxtParams, the lists and the adapter created above.
		initView0();	
		btn_contacts_add.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_search_no_bnt_txl.setOnClickListener(this);
	}



	/******************************************************************
	 * 初始化headView
	 *******************************************************************/
	private void initHeadView() {
		View headView0 = View.inflate(SearchOrInviteActivity.this,
				R.layout.dgq_include_search_contacts_top, null);
		pull_search_list0.setRefreshMode(ALVRefreshMode.BOTH);
		pull_search_list0.addHeaderView(headView0);//添加头布局

		et_search = (EditText) headView0
				.findViewById(R.id.et_search);
	}
	@Override
	public void onClick(View v) {
		// The add-contacts icon and its label act only while contactList is empty, showing a toast
		// and opening ModifyMailListActivity; with contacts loaded, a click on them does nothing.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_search_data:
		case R.id.tv_search_no_bnt:
			if(contactList.size()==0){
				showShortToast("请开启通讯录!");
				Intent intent=new Intent();
				intent.setClass(context, ModifyMailListActivity.class);
				startActivity(intent);
			}
			break;		
		}
	}

	private void initView0() {
		// Contacts are read once per creation of this screen, so contacts added later appear only
		// when the screen is opened again.
		contactList = GetContact3.getPhoneContracts(context);
		/***************************首先遍历出通讯录中的按钮*************************************/
		if (contactList.size() == 0) {
			// With no contacts, the prompt panel is shown and no refresh or load listeners are
			// installed here.
			rl_contacts_add.setVisibility(View.VISIBLE);
			btn_contacts_add.setBackgroundResource(R.drawable.icn_tongxinlu);
			tv_search_no_bnt_txl.setText("开启通讯录");
		} else {
			rl_contacts_add.setVisibility(View.GONE);
			/****************************有联系人调用数据*************************************/
			initRefreshLayout(searchOrInviteAdapter0, pull_search_list0,
					searchOrInviteInfos0, SearchAndInviteType.contacts);
		}
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The filtered list is rebuilt on every change: the placeholder first, then each
				// loaded row whose mobile or nickname contains the typed text. Typing "138" keeps
				// only the rows whose number or name contains 138.
				searchOrInviteInfos0_temp.clear();
				searchOrInviteInfos0_temp.add(searchOrInviteInfo_temp);
				for (int i = 0; i < searchOrInviteInfos0.size(); i++) {
					// Appending "" turns the mobile into a String, and a null mobile becomes the
					// text "null".
					String mobile = searchOrInviteInfos0.get(i).getMobile()
							+ "";
					String nickname = searchOrInviteInfos0.get(i).getNickname();
					if (mobile.contains(s)) {
						searchOrInviteInfos0_temp.add(searchOrInviteInfos0
								.get(i));
					} else if (nickname.contains(s)) {
						searchOrInviteInfos0_temp.add(searchOrInviteInfos0
								.get(i));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box puts back an adapter over the full list; any other text gets a
				// new adapter over the filtered list, built again on every edit.
				if (s.length() == 0) {
					searchOrInviteAdapter0 = new SearchOrInviteAdapter(context,
							searchOrInviteInfos0);
					searchOrInviteInfos0_temp.clear();
				} else {
					searchOrInviteAdapter0 = new SearchOrInviteAdapter(context,
							searchOrInviteInfos0_temp);
				}
				// Repeats the onRefresh and setAdapter pair that initRefreshLayout uses for the
				// first load. getViewData notifies the searchOrInviteAdapter0 field, so after
				// filtering it notifies whichever adapter this watcher set last.
				pull_search_list0.onRefresh();
				pull_search_list0.setAdapter(searchOrInviteAdapter0);

				// Focus is asked for again after the adapter swap, so typing stays in the search
				// box inside the list header.
				et_search.setFocusable(true);
				et_search.setFocusableInTouchMode(true);
				et_search.requestFocus();
			}
		});
	}

	/**
	 * 初始化刷新控件
	 */
	private void initRefreshLayout(
			final SearchOrInviteAdapter adapter,
			final AutoListView autoListView,
			final List<SearchOrInviteInfo> listData,
			final SearchAndInviteType searchAndInviteType) {

		// Both listeners capture the same adapter, view, list and type, and differ only in the
		// ListenerType they pass to getViewData.
		autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				getViewData(adapter, autoListView, listData,
						ListenerType.onRefresh, searchAndInviteType);
			}
		});

		// 设置自动加载监听器
		autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {

				getViewData(adapter, autoListView, listData,
						ListenerType.onload, searchAndInviteType);
			}
		});

		// The first load starts through the same entry point that a pull to refresh uses.
		autoListView.onRefresh();
		autoListView.setAdapter(adapter);

	}
	/**
	 * 绑定工厂
	 */
	private void bindingFactory() {
		// A bindingCompanyTid of 0 means no company is bound yet, so the city search opens with
		// posttype 3 and the forced-binding flag set. Otherwise companyStatus decides between the
		// toast and the company list opened for result with request code 100. Both launch paths
		// set the static CompanyListActivity.From to 1 first.
		if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
			// 发表页面(绑定公司)
			CompanyListActivity.From=1;
			Intent intentc = new Intent();
			intentc.setClass(context, SearchCityActivity.class);
			intentc.putExtra("posttype", 3);
			intentc.putExtra("iscFrist",true);// true 表示强制绑定工厂
			startActivity(intentc);
		} else {
			// companyStatus is still 0 until getCompanyData succeeds, so before any reply the
			// company list opens.
			if(companyStatus==-1){
				showShortToast("您申请绑定的公司正在审核中");
			}else{
				// 绑定工厂
				CompanyListActivity.From=1;
				Intent intent = new Intent();																																								
				intent.setClass(context, CompanyListActivity.class);
				intent.putExtra("posttype", 3);
				intent.putExtra("frow_where","searchorinvite");// 添加来源
				// 设置请求码
				startActivityForResult(intent, 100);
			}
		}
	}
	/******************************************************************
	 * 获取工厂数据
	 * @param companytid
	 *******************************************************************/
	private void getCompanyData(int companytid){
		String Txtdata = apItxtParams.getTextParam1087(companytid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int recode, String msg, Object data) {
				switch (recode) {
				case 0:
					List<TopicDetail> topicDetail2=new ArrayList<TopicDetail>();
					postAPI=new PostedAPI();
					topicDetail2=postAPI.getCompanyDetails(data);
					// Only the first parsed detail is read; a failed request or any other result
					// code leaves companyStatus unchanged.
					companyStatus=topicDetail2.get(0).companyStatus;
					break;
				default:
					break;
				}
			}

			@Override
			public void OnHttpError(int recode, String msg, Object data) {
			}
		});
	}
	/**
	 * 获取第一次进入数据，刷新、 加载更多都调用这个方法
	 * 
	 * @param adapter
	 * @param autoListView
	 * @param listData
	 * @param listenerType
	 */
	private void getViewData(
			final SearchOrInviteAdapter adapter,
			final AutoListView autoListView,
			final List<SearchOrInviteInfo> listData,
			final ListenerType listenerType,
			final SearchAndInviteType searchAndInviteType) {

		if (listenerType != ListenerType.onRefresh)// 刷新数据不需要最大最小值
		{
			autoListView.getMaxID();
		}
		String Txtdata =null;
		// The request is built from the whole contactList, whatever the listener type, so a
		// refresh and a load post the same text.
		Txtdata=apItxtParams.getTextParam1025(contactList);
		
		http_Post.doPost(Txtdata,
				new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int recode, String msg,
							Object data) {
						// Result code 0 ends the refresh as successful and rebuilds the rows; any
						// other code ends it as failed and keeps the rows.
						switch (recode) {
						case 0:
							// 1.刷新加载控件状态
							autoListView.completeRefresh(true);
							// 2.刷新适配数据
							doRefreshUI(adapter, autoListView, listData, listenerType,
									data,searchAndInviteType);
							break;

						default:
							autoListView.completeRefresh(false);
							break;
						}
						// Runs for every result code, but not on OnHttpError, and acts on the
						// adapter field rather than the adapter parameter.
						searchOrInviteAdapter0.notifyDataSetChanged();
					}

					@Override
					public void OnHttpError(int recode, String msg, Object data) {
						// A transport error only ends the refresh; the shown rows stay as they
						// were.
						autoListView.completeRefresh(false);
					}
				});
	}
	/**
	 * 刷新UI界面
	 * 
	 * @param adapter
	 * @param autoListView
	 * @param listData
	 * @param listenerType
	 * @param data
	 * @param searchAndInviteType
	 */
	private void doRefreshUI(
			final SearchOrInviteAdapter adapter,
			final AutoListView autoListView,
			final List<SearchOrInviteInfo> listData,
			final ListenerType listenerType, 
			Object data,
			final SearchAndInviteType searchAndInviteType
			) {
		// 1.如果是刷新，清除数据
		if (listenerType.equals(ListenerType.onRefresh) || listenerType.equals(ListenerType.onload)) {
			// A refresh and a load both clear the list, since both send the same request and get
			// the whole list back. Each call then adds one placeholder.
			listData.clear();
		}

		if (searchAndInviteType == SearchAndInviteType.contacts) {
			listData.add(searchOrInviteInfo_temp);// 第一个位占个置
			/** 与服务端交互数据 **/
			//1、通讯录头部新建：列表对象、与服务端交互返回的data对象
			List<SearchOrInviteInfo> searchOrInviteInfos0temp=new ArrayList<SearchOrInviteInfo>();
			searchOrInviteInfos0temp=searchOrInviteAPI.getData(data,searchAndInviteType);			
			int searchOrInviteInfos0tempsize=searchOrInviteInfos0temp.size();
			int contactListsize=contactList.size();
			// The prompt panel depends only on whether the server returned at least one match, so
			// it shows even when contacts exist but none matched.
			if(searchOrInviteInfos0tempsize>0){
				rl_contacts_add.setVisibility(View.GONE);
			}else{
				rl_contacts_add.setVisibility(View.VISIBLE);
			}
			
			// Every contact whose mobile equals a number returned by the server is removed from
			// inviteList (contactList stays whole for the next request), and
			// remove_num counts the removals. For example, 10 contacts with 3 matches leaves 7
			// rows to build as invites. A contact that matches two returned entries is removed and
			// counted once.
			int remove_num=0;
			List<Map<String, Object>> inviteList=new ArrayList<Map<String, Object>>(contactList);
			Iterator<Map<String, Object>> ite=inviteList.iterator();
			while(ite.hasNext()){
				Map<String, Object> mobileMap=ite.next();
				for (int j= 0; j <searchOrInviteInfos0tempsize; j++) {
					String mobile=searchOrInviteInfos0temp.get(j).getMobile();	
					// A contact without a "mobile" key is never removed, so it always becomes an
					// invite row.
					if(mobileMap.containsKey("mobile")){//防止有的联系人没有电话
						// The stored contact text is compared as it is, before the digit stripping
						// below. A contact saved as "138-0000 0000" matches only if the server
						// returns that exact text.
						if(mobileMap.get("mobile").equals(mobile)){
							ite.remove();
							remove_num++;
							break;
						}
					}
				}
			}		
			
			// Row order is the placeholder, then the server matches, then the invite rows.
			listData.addAll(searchOrInviteInfos0temp);
			/*****************设置分页******************/
			
					for (int i = 0; i < contactListsize-remove_num; i++) {
						Log.i("SearchOrInviteActivity", "i:"+i);
						// contactListsize minus remove_num equals inviteList.size(), so each
						// remaining contact gets exactly one invite row.
						SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
						String nickname = (String) inviteList.get(i).get("nickname");
						searchOrInviteInfo.setNickname(nickname);
						String mobile = (String) inviteList.get(i).get("mobile");
						// Non-digits are stripped, so "138-0000 0000" becomes "13800000000". A
						// contact with a null mobile is read as an empty string.
						Pattern pattern = Pattern.compile("[^0-9]");
						Matcher matcher = pattern.matcher(mobile == null ? "" : mobile);
						mobile = matcher.replaceAll("");// 将非数字替换掉电话号码														
						searchOrInviteInfo.setMobile(mobile);
						// Invite rows get follow -1, set apart from the placeholder, whose follow
						// is 0.
						searchOrInviteInfo.setFollow(-1);
						// Only the first invite row gets tag -1 and the rest get 1. For 7 invites,
						// that is one row with -1 and six with 1.
						if (i == 0) {
							searchOrInviteInfo.setTag(-1);
						} else {
							searchOrInviteInfo.setTag(1);
						}
						searchOrInviteInfo.setSearchAndInviteType(SearchAndInviteType.contacts);
						listData.add(searchOrInviteInfo);
					}
				
					if(listData.size()>0){
						// The placeholder is always present here, so the page size leaves it out.
						// The placeholder, 3 matches and 7 invites make 11 rows and a page size of
						// 10.
						autoListView.setPageSize(listData.size() - 1);// 设置每次返回数据个数
					}else{
						autoListView.setPageSize(listData.size());// 设置每次返回数据个数
					}

		} else {
			/*******************非通讯录中的各种列表**********************/	 
			/**
			 * listview第一个元素为占位作用，列表添加完成后将第一位设置为占位，到时候头部控件通过listview的listdata的第一行显示
			 *当listdata为空时，显示的是“无数据”的占位图，所以，需要判断列表是否存在占位类，不存在则需要添加一个模拟类作为占位符
			*/		
			/** 与服务端交互数据 **/
			List<SearchOrInviteInfo> searchOrInviteInfos1temp=new ArrayList<SearchOrInviteInfo>();
			// listData itself is passed to getColleagueData, so any change to the shown rows
			// happens inside that call; only the count it returns is used here, and a count of 0
			// leaves the page size as it was.
			searchOrInviteInfos1temp=searchOrInviteAPI.getColleagueData(listData,data,searchAndInviteType);
			if (searchOrInviteInfos1temp.size() > 0) {
				autoListView.setPageSize(searchOrInviteInfos1temp.size());// 设置每次返回数据个数
			}			
		}
	}


	@Override
	protected void onDestroy() {
		// The layout is replaced with dgq_null_act before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();

	}
}
