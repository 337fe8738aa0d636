/*
 * Lists all topic search results for the query passed in the Intent under "query". initEvents
 * creates the request helpers, binds an adapter to a list that starts empty, and calls getMsgData
 * once. getMsgData posts the search with a progress text. On success it replaces the list's
 * contents and refreshes the view.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.MainTopicSearchAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class ReadAllCompanyActivity extends BaseActivity {

	private TextView tv_back;	
	private Context ctx;
	private Button btn_back;

	private APItxtParams apItxtParams;
	private Http_Post http_Post;

	private AutoListView search_tpall_listview;
	/**
	 * The adapter is given this same list instance. getMsgData changes it in place so that
	 * notifyDataSetChanged picks up the new rows; assigning a new list here would leave the
	 * adapter on the old one.
	 */
	private ArrayList<SearchTopic> topicDetail;
	private MainTopicSearchAdapter mainTopicSearchAdapter;
	private NewestAPI newestAPI;
	private String query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_topic_all);
		ctx = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("所有公司结果");
		btn_back = (Button) findViewById(R.id.btn_back);
		search_tpall_listview = (AutoListView) findViewById(R.id.search_tpall_listview);
	}

	@Override
	protected void initEvents() {
		btn_back.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 初始化接口数据
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		newestAPI = new NewestAPI(ctx);

		topicDetail = new ArrayList<SearchTopic>();
		mainTopicSearchAdapter = new MainTopicSearchAdapter(ctx, search_tpall_listview,
				topicDetail);
		search_tpall_listview.setAdapter(mainTopicSearchAdapter);

		// A missing extra gives null, which is passed unchanged to the request builder.
		query = getIntent().getStringExtra("query");
		getMsgData();

	}
	
	/**
	 * 获取主题搜索消息
	 */
	private void getMsgData() {
		String Txtdata = apItxtParams.getTextParam1077(query);

		http_Post.doPost(Txtdata, true, "正在搜索...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// Only status 0 updates the list. Any other status keeps the previous rows and
				// shows no message.
				if (status == 0) {
					List<SearchTopic> temp = newestAPI.getTopicResult(resultData);
					topicDetail.clear();
					topicDetail.addAll(temp);

					Log.d("search_debug", temp.size() + "： 条目数");
					// Tells the list view how many rows this load returned.
					search_tpall_listview.setLastPageSize(temp.size());

					mainTopicSearchAdapter.notifyDataSetChanged();

				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// Transport failures show a fixed failure text followed by the server message in a
				// short toast; the list is left unchanged.
				Toast.makeText(getApplication(), "网络连接失败" + resultMsg,
						Toast.LENGTH_SHORT).show();
			}

		});

	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the superclass teardown, as PostControllActivity does.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
