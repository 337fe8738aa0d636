/*
 * Shows recommended topics in a plain list after registration and lets the user follow them one by
 * one before moving on to the main screen. onCreate fetches the list once through HttpPostV2.
 * topics holds the entities and names holds the row texts in the same order, so a row position
 * indexes both. A tap posts a follow request for that topic and rewrites its row on success; the
 * done button starts MainFragmentActivity and finishes this screen.
 */
package com.dalvario.dgq.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.main.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关注的话题: after registering, the recommended topics (1137); a tap follows one (1010),
 * the button opens the main screen.
 */
public class AddAttentionTopic extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView lv_add_attention_topic;
	private Button btn_add_attention_topic_done;
	private HttpPostV2 httpPostV2;
	private NewestAPI newestAPI;
	private List<TopicDetail> topics = new ArrayList<TopicDetail>();
	/**
	 * Backing list of the ArrayAdapter; it must change in step with topics, with
	 * notifyDataSetChanged run after each change.
	 */
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_add_attention_topic);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		lv_add_attention_topic = (ListView) findViewById(R.id.lv_add_attention_topic);
		btn_add_attention_topic_done = (Button) findViewById(R.id.btn_add_attention_topic_done);
	}

	@Override
	protected void initEvents() {
		httpPostV2 = new HttpPostV2(this);
		newestAPI = new NewestAPI(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		lv_add_attention_topic.setAdapter(adapter);
		lv_add_attention_topic.setOnItemClickListener(this);
		btn_add_attention_topic_done.setOnClickListener(this);
		// Requests the recommended topics with getTextParam1137 and argument 1; on a non-zero
		// status or an error the list simply stays empty.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getTextParam1137(1);
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String msg, Object result) {
				if (status == 0) {
					// The return value of getPostAttentionResultNew replaces topics, and names
					// gets one towntalk per entry in that order.
					topics = newestAPI.getPostAttentionResultNew(topics, result);
					for (TopicDetail t : topics) {
						names.add(t.towntalk);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void OnHttpError(int status, String msg, Object result) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final TopicDetail topic = topics.get(position);
		// The follow request goes through http_Post and apItxtParams from the base class, not
		// through httpPostV2.
		http_Post.doPost(apItxtParams.getTextParam1010(topic.tid), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String msg, Object result) {
				if (status == 0) {
					// Only the row text changes; a second tap sends the follow request again.
					names.set(position, topic.towntalk + "（已关注）");
					adapter.notifyDataSetChanged();
				} else {
					showShortToast(msg);
				}
			}

			@Override
			public void OnHttpError(int status, String msg, Object result) {
				showShortToast(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_attention_topic_done:
			Intent intent = new Intent();
			intent.setClass(this, MainFragmentActivity.class);
			startActivity(intent);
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
