/*
 * Shows the channel search results for the text passed in the launching intent under "query".
 * initEvents wires the back button, binds the adapter to the topicDetail list, reads the query and
 * posts a single search request. A successful reply replaces the list contents in place and tells
 * the list view how many results came back; an error shows the server's message in a toast.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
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

public class SearchTopicAllActivity extends BaseActivity {
	/**
	 * 搜索频道
	 * */
	private Context ctx;
	private Button btn_back;
	private TextView tv_back;
	private AutoListView search_tpall_listview;//查询数据的所有list列表。
	private NewestAPI newestAPI;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	/**
	 * This is the same list object the adapter was given, so results are copied into it rather
	 * than assigned as a new list.
	 */
	private ArrayList<SearchTopic> topicDetail;
	private MainTopicSearchAdapter mainTopicSearchAdapter;
	private String query;//传递过来的查询条件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_topic_all);
		ctx=this;
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews() {
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_back.setText("所有频道结果");
		btn_back=(Button) findViewById(R.id.btn_back);
		search_tpall_listview=(AutoListView) findViewById(R.id.search_tpall_listview);
		
	}

	@Override
	protected void initEvents() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		http_Post=new Http_Post(ctx);
		apItxtParams=new APItxtParams(ctx);
		newestAPI=new NewestAPI(ctx);
		topicDetail=new ArrayList<SearchTopic>();
		mainTopicSearchAdapter=new MainTopicSearchAdapter(ctx, search_tpall_listview, topicDetail);
		search_tpall_listview.setAdapter(mainTopicSearchAdapter);
		// The query is read after the adapter is set up, and the search runs once per creation,
		// since no refresh or load listener is installed.
		query=this.getIntent().getStringExtra("query");
		getMsgData();
		
	}
	
	private void getMsgData() {
		String Txtdata=apItxtParams.getTextParam1075(query);
		http_Post.doPost(Txtdata, true, "正在搜索...", new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int recode, String msg, Object data) {
				switch (recode) {
				case 0:
					List<SearchTopic> temp=newestAPI.getTopicResult(data);
					// Clearing and refilling in place keeps the adapter's reference valid before
					// notifyDataSetChanged; any non-zero result code leaves the earlier rows
					// shown.
					topicDetail.clear();
					topicDetail.addAll(temp);
					// The list view is told the result count, which is the whole result set in one
					// page.
					search_tpall_listview.setLastPageSize(temp.size());
					mainTopicSearchAdapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
				
			}
			
			@Override
			public void OnHttpError(int recode, String msg, Object data) {
				// The application context is used so the
				// toast does not hold on to this activity.
				Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		// The layout is swapped for dgq_null_act before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
}
