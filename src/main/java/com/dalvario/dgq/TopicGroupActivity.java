/*
 * Shows topic groups in a grid under a search header and opens the group's topic screen when an
 * item is tapped. initViews inflates the header. initEvents attaches the header, the adapter and
 * the click listeners, then calls getData. getData fetches the group list through a cached POST,
 * and every cache or success callback replaces topicgroup_list and redraws the grid. Tapping the
 * search field opens the topic search screen.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TopicGroupAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.MallAPI;
import com.dalvario.dgq.view.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题分类
 */
public class TopicGroupActivity extends BaseActivity 
					implements View.OnClickListener{
	private TextView tv_back;
	private Button btn_back;
	private HeaderGridView gv_topic_groud;
	private MallAPI mallAPI;
	Context context;
	private List<TopicGroup> topicgroup_list;
	private TopicGroupAdapter topicGroupAdapter;
	private EditText dgq_topic_grop_et_search;
	private View headview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_group);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		tv_back=(TextView) findViewById(R.id.tv_back);
		btn_back=(Button) findViewById(R.id.btn_back);
		gv_topic_groud=(HeaderGridView) findViewById(R.id.gv_topic_groud);
		headview = View.inflate(TopicGroupActivity.this, R.layout.dgq_topic_group_top, null);
		dgq_topic_grop_et_search = (EditText) headview.findViewById(R.id.dgq_topic_grop_et_search);
	}

	@Override
	protected void initEvents() {
		this.context=this;
		mallAPI=new MallAPI();
		tv_back.setText("分类");
		gv_topic_groud.setSelector(new ColorDrawable(0x00000000));
		// The header is added before setAdapter, and the false argument is passed through to
		// addHeaderView.
		gv_topic_groud.addHeaderView(headview, context, false);
		topicgroup_list=new ArrayList<TopicGroup>();
		topicGroupAdapter=new TopicGroupAdapter(context, topicgroup_list);
		gv_topic_groud.setAdapter(topicGroupAdapter);
		// Loading starts before the item click listener is set. The listener reads topicgroup_list
		// only when it fires, so the order does not matter for the data it sees.
		getData();
		
		gv_topic_groud.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are offset by 3 from list indexes, so position 5 maps to
				// topicgroup_list index 2. The check keeps that index below the list size.
				if(topicgroup_list.size()>position-3){
					Intent intent=new Intent();
					intent.putExtra("group_name", topicgroup_list.get(position-3).group_name);
					intent.putExtra("group_id", topicgroup_list.get(position-3).group_id);
				    // Passes the group's name and id as extras to GroupTopicActivity.
				    intent.setClass(context, GroupTopicActivity.class);
				    startActivity(intent);
				}
			}
		});
		
		dgq_topic_grop_et_search.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		btn_back.setOnClickListener(this);

	}

	private void getData() {
		String Txtdata=apItxtParams.getTextParam1125();
	    http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {
				// Each cache callback clears the list and rebuilds it from the cached payload, so
				// repeated callbacks do not pile up duplicates.
				topicgroup_list.clear();
				topicgroup_list=mallAPI.getTopicGroupAPI(topicgroup_list,resultData);
				topicGroupAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
				topicgroup_list.clear();
				topicgroup_list=mallAPI.getTopicGroupAPI(topicgroup_list,resultData);
				topicGroupAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// The list is cleared for every status, so a non-zero status leaves the grid empty
				// once the adapter is notified.
				topicgroup_list.clear();
				switch(status){
				case 0:
					topicgroup_list=mallAPI.getTopicGroupAPI(topicgroup_list,resultData);
					break;
				}
				topicGroupAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.dgq_topic_grop_et_search:
			// The search header is wired as a click target, and tapping it opens
			// TopicSearchActivity.
			startActivity(TopicSearchActivity.class);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swapping in the dgq_null_act layout before the base teardown detaches this screen's
		// views.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
