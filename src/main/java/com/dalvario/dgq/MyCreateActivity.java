/*
 * Lists the channels the logged-in user created, fetched with request 1017 and shown through
 * MyCreateAdapater below a gray header row. Only pull-to-refresh loads data, and each success
 * clears and refills topicAttention. A tap marks the channel and opens TopicStatusAcivity with its
 * tid, except for channels whose binding is 1 and companyStatus is -1. initViews runs before
 * initEvents because it finds the list view and adds the header that initEvents then relies on.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MyCreateAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的频道
 * 
 */
public class MyCreateActivity extends BaseActivity implements View.OnClickListener{
	Context context;
	private APItxtParams apItxtParams;
	private NewestAPI newestAPI;
	private AutoListView myListView_attention;
	private List<TopicDetail> topicAttention;
	private MyCreateAdapater mainTopicAttentionAdapter;
	private Http_Post http_Post;
	private Button btn_back;
	private TextView tv_back;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_create);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("我创建的频道");
		myListView_attention = (AutoListView) findViewById(R.id.myTopic_listview_create);
		// The header is added before setAdapter in initEvents; it shifts item positions, which the
		// click handler allows for.
		initHeadView();//加个头
	}



	@Override
	protected void initEvents() {
		// context is assigned here rather than in onCreate, so nothing may use it before
		// initEvents.
		context = this;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		newestAPI = new NewestAPI(context);
		topicAttention = new ArrayList<TopicDetail>();
		// BOTH is set, but only a refresh listener is registered, so new data arrives only through
		// refresh.
		myListView_attention.setRefreshMode(ALVRefreshMode.BOTH);
		mainTopicAttentionAdapter = new MyCreateAdapater(context, myListView_attention, topicAttention, true);
		
			//下拉刷新
		/**
		 * 频道
		 */
			myListView_attention.setOnRefreshListener(new AutoListView.OnRefreshListener() {

						@Override
						public void onRefresh() {
							getMsgDataAttention(ListenerType.onRefresh);
						}

					});
			myListView_attention.onRefresh();
			myListView_attention.setAdapter(mainTopicAttentionAdapter);
			//点击进入频道状态页面
			myListView_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Subtracting 2 skips the positions ahead of the first channel, which include
					// the gray header from initHeadView; taps there give a negative pos and are
					// ignored.
					final int pos = position - 2;
					if (pos < 0) {
						return;
					}
					final TopicDetail rowData = (TopicDetail) topicAttention
							.get(pos);
					// Selection, the dgq_mgr.DisTID call and clearing newPostCount happen before
					// the binding check, so a channel that then does not open still has its count
					// reset to 0.
					mainTopicAttentionAdapter.setSelectedPosition(pos);
					dgq_mgr.DisTID(rowData.tid);
					rowData.newPostCount = 0;
					mainTopicAttentionAdapter.notifyDataSetChanged();
					if(topicAttention.get(pos).binding==1&&topicAttention.get(pos).companyStatus==-1){
						return;
					}
					Intent intent = new Intent();
					intent.setClass(context, TopicStatusAcivity.class);
					intent.putExtra("tid", rowData.tid);
					context.startActivity(intent);
				}
	
			});
		
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	private void initHeadView() {
		View headerView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		myListView_attention.addHeaderView(headerView);
	}


	/**
	 * 我创建的频道
	 */
	private void getMsgDataAttention(final ListenerType listenerType) {
		// Request 1017 takes no page or user argument; listenerType only decides whether old rows
		// are cleared.
		String Txtdata = apItxtParams.getTextParam1017();
		// 得到传入的参数
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int resultCodeSucess, String reason,
					Object resultData) {
				if (resultCodeSucess == 0) {
					myListView_attention.completeRefresh(true);//控制刷新  什么时候刷新
					if (listenerType == ListenerType.onRefresh) {
						topicAttention.clear();
					}
					topicAttention = newestAPI.getResult(topicAttention,
							resultData);
					// The total row count after merging is reported, e.g. 8 channels gives
					// setLastPageSize(8).
					myListView_attention.setLastPageSize(topicAttention.size());
					mainTopicAttentionAdapter.notifyDataSetChanged();
				} else {
					myListView_attention.completeRefresh(false);//控制刷新  什么时候刷新
				}
			}

			@Override
			public void OnHttpError(int resultCodeError, String reason,
					Object resultData) {
				myListView_attention.completeRefresh(false);//控制刷新  什么时候刷新
			}
		});
	}

	

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
		case R.id.btn_back:
		// Both the back button and the title text close the screen.
		case R.id.tv_back:
			finish();
			break;
		}
		
		
	}
	@Override
	protected void onDestroy() {
		
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
