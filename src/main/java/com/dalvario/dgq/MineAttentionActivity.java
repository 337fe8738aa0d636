/*
 * Lists the circles the user follows in an AutoListView that supports pull-to-refresh and
 * load-more, below a fixed head row, with login and register buttons. Refresh and load both call
 * getMsgDataAttention, which posts a request with the current "max" cursor and a page id, saves
 * the cursor returned, and on success passes the response to doRefreshUI. doRefreshUI clears the
 * list on refresh or appends to it, records company binding in preferences and user info, may
 * insert a hometown entry, and sets the list's page size. The adapter is notified after every
 * response.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicAttentionAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.login.RegisterOneActivity;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MineAttentionActivity extends BaseActivity implements
		View.OnClickListener {

	private AutoListView myListView_attention;
	private NewestAPI newestAPI;
	private Button btn_back,btn_login,btn_register;
	private TextView tv_back;
	private Context ctx;
	/**
	 * Paging cursor taken from the response's "max" value and reset to 0 on refresh.
	 */
	int atMaxtid;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private MainTopicAttentionAdapter mainTopicAttentionAdapter;
	private List<TopicDetail> topicAttention;
	View head;
	private int tid;
	/**
	 * doRefreshUI compares this with onlineMD5 and updates binding and the list only when the two
	 * hashes differ.
	 */
	String cacheMD5 = "";
	String onlineMD5 = "";
	boolean needCHKDB = false;
	private RelativeLayout ll_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_topic_attention);
		initViews();
		initEvents();

	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		myListView_attention = (AutoListView) findViewById(R.id.myTopic_listview_attention);
		ll_login = (RelativeLayout) findViewById(R.id.ll_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
		initHeadView();
	}

	@Override
	protected void initEvents() {
		tv_back.setText("我关注的");
		ctx = this;
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		newestAPI = new NewestAPI(ctx);
		//刷新
		myListView_attention.setRefreshMode(ALVRefreshMode.BOTH);
		topicAttention = new ArrayList<TopicDetail>();
		// The head view is added before setAdapter, which older ListView versions require.
		myListView_attention.addHeaderView(head);
		mainTopicAttentionAdapter = new MainTopicAttentionAdapter(ctx,
				myListView_attention, topicAttention,false);
		myListView_attention.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgDataAttention(ListenerType.onload);
			}
		});

		myListView_attention.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgDataAttention(ListenerType.onRefresh);
			}
		});
		// Starts the first load right away, through the refresh listener registered above.
		myListView_attention.onRefresh();
		myListView_attention.setAdapter(mainTopicAttentionAdapter);

		myListView_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 becomes -1 and opens MyCreateActivity; positions from 2 upward map to
				// indices in topicAttention.
				int pos = position - 2;
				Intent intent = new Intent();
				if (pos == -1) {
					intent.setClass(ctx, MyCreateActivity.class);
					ctx.startActivity(intent);
				} else {
					TopicDetail rowData = topicAttention.get(pos);
					mainTopicAttentionAdapter.setSelectedPosition(pos);
					// Marks the topic as read: its newPostCount is cleared and the list redrawn
					// before any navigation.
					dgq_mgr.DisTID(rowData.tid);
					rowData.newPostCount = 0;
					mainTopicAttentionAdapter.notifyDataSetChanged();
					// A topic with binding 1 and companyStatus -1 opens nothing; every other topic
					// opens TopicStatusAcivity with its tid.
					if (topicAttention.get(pos).binding == 1
							&& topicAttention.get(pos).companyStatus == -1) {
						return;
					} else if (topicAttention.get(pos).binding == 1
							&& topicAttention.get(pos).companyStatus == -1) {
						return;
					} else {
						intent.setClass(ctx, TopicStatusAcivity.class);
						intent.putExtra("tid", rowData.tid);
						ctx.startActivity(intent);
					}
				}
			}
		});
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}
	
	private void initHeadView() {
		head = View.inflate(this, R.layout.dgq_main_topic_item_head, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_login:
			Bundle bundle = new Bundle();
			// LoginActivity receives a type of 0 in the bundle.
			bundle.putInt("type", 0);
			startActivity(LoginActivity.class, bundle);
			break;
		case R.id.btn_register:
			Intent t = new Intent();
			t.setClass(ctx, RegisterOneActivity.class);
			startActivity(t);
			break;
		default:
			break;
		}
	}

	// 关注的圈子
	private void getMsgDataAttention(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh)
			atMaxtid = 0;
		String Txtdata = apItxtParams.getTextParam1009(atMaxtid,
				myListView_attention.pageID.getPageID(listenerType));
			http_Post.doPost(Txtdata, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int status, String resultMsg,
						Object resultData) {
					// The cursor is read before the status is checked, so a response with a
					// non-zero status still moves it.
					atMaxtid = http_Post.getValueByKey(resultData, "max");
					switch (status) {
					case 0:
						// The hash of the whole response is used by doRefreshUI to tell whether
						// anything changed.
						onlineMD5 = MD5.MD5_32(resultData.toString());
						myListView_attention.completeRefresh(true);
						doRefreshUI(listenerType, resultData);
						break;
					default:
						myListView_attention.completeRefresh(false);
						break;
					}
    				mainTopicAttentionAdapter.notifyDataSetChanged();
				}

				@Override
				public void OnHttpError(int status, String resultMsg,
						Object resultData) {
					myListView_attention.completeRefresh(false);
				}
			});
	}

	private void doRefreshUI(ListenerType listenerType, Object resultData) {
		// Only a refresh clears the list; a load-more response is appended to what is already
		// there.
		if (listenerType == ListenerType.onRefresh) {
			topicAttention.clear();
		}
		topicAttention = newestAPI.getResultBind(topicAttention, resultData, context);
		TopicDetail home = newestAPI.getHometownResult(resultData, true, context);
			if(!onlineMD5.equalsIgnoreCase(cacheMD5)){
				String isBindCompanyString = http_Post.getJsonObject(
						resultData, "company");
				// A non-empty "company" object means the user is bound: its tid is kept in the
				// field, saved to the user info as "binding", and BindCompanyOK is set to true.
				if (isBindCompanyString.length() > 0) {
					tid = http_Post.getValueByKey(isBindCompanyString, "tid");
					sp.setValue("BindCompanyOK", true);
					BaseApp.userBaseInfos.setVaule("binding", tid);
				} else {
					sp.setValue("BindCompanyOK", false);
				}
				needCHKDB = true ;
				topicAttention = newestAPI.getResultBind(topicAttention, resultData,needCHKDB, context);
				// On refresh, a hometown entry with non-empty towntalk goes in at index 1 after
				// the first topic, or at 0 if the list is empty.
				if(listenerType == ListenerType.onRefresh && home != null && home.towntalk != null && !home.towntalk.equals("")){
					if(topicAttention.size() > 0){
						topicAttention.add(1, home);
					}else {
						topicAttention.add(0, home);
					}
				}
				// The page size leaves out the extra rows, e.g. 10 rows with a bound tid and a
				// hometown entry give 8, and one of the two alone gives 9. tid carries over from
				// earlier responses.
				if(topicAttention.size() >= 1 && tid != 0 &&home != null){
					myListView_attention.setPageSize(topicAttention.size()-2);
				}else if(topicAttention.size() >= 1 && tid == 0 &&home == null){
					myListView_attention.setPageSize(topicAttention.size());
				}else if(topicAttention.size() == 0){
					myListView_attention.setPageSize(topicAttention.size());
				}else{
					myListView_attention.setPageSize(topicAttention.size()-1);
				}
			}
	}
	

	@Override
	protected void onDestroy() {
		// The screen's layout is replaced before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
