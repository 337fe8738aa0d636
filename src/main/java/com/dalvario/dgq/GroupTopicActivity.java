/*
 * Shows the topics of one group in a list that supports both pull-to-refresh and load-more. The
 * group id and title come from the `group_id` and `group_name` intent extras. Both list gestures
 * call `getMsgDataAttention`, which sends request 1126 with the group id and the list's page id
 * for that gesture. The cached, online-cached and fresh results all end the refresh spinner and
 * pass through `doRefreshUI`, which rebuilds `groupTopic` through `MallAPI` and notifies the
 * adapter that shares that list.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicNewestAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.MallAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_back;
	private Button btn_back;
	private String group_name;
	private AutoListView alv_grouptopic_list;
	private List<TopicDetail> groupTopic;
	private MainTopicNewestAdapter mainTopicNewestAdapter;
	private MallAPI mallAPI;
	private int count;
	private Context context;
	private int cid;
	private int max;
	private int atMaxtid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_group_topic);

		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		btn_back = (Button) findViewById(R.id.btn_back);
		alv_grouptopic_list = (AutoListView) findViewById(R.id.alv_grouptopic_list);
		// `BOTH` enables pull-down refresh as well as loading more at the bottom, and these drive
		// the two listeners set in `initEvents`.
		this.alv_grouptopic_list.setRefreshMode(ALVRefreshMode.BOTH);
		initHeadView();
	}

	@Override
	protected void initEvents() {
		context = this;
		// Creates its own request and parameter helpers bound to this activity instead of relying
		// on any inherited ones.
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		mallAPI = new MallAPI();

		group_name = getIntent().getStringExtra("group_name");
		// Falls back to group id 0 when the extra is missing.
		cid = getIntent().getIntExtra("group_id", 0);
		if (group_name != null) {
			tv_back.setText(group_name);
		}

		groupTopic = new ArrayList<TopicDetail>();
		mainTopicNewestAdapter = new MainTopicNewestAdapter(context,
				alv_grouptopic_list, groupTopic);
		alv_grouptopic_list.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getMsgDataAttention(ListenerType.onload);

			}
		});

		alv_grouptopic_list
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						getMsgDataAttention(ListenerType.onRefresh);

					}
				});
		// Starts the first load programmatically, so the list fills without any user gesture.
		alv_grouptopic_list.onRefresh();
		alv_grouptopic_list.setAdapter(mainTopicNewestAdapter);
		btn_back.setOnClickListener(this);
	}

	private void initHeadView() {
		View headerview = View.inflate(this, R.layout.dgq_list_gray_head, null);
		alv_grouptopic_list.addHeaderView(headerview);
	}

	private void getMsgDataAttention(final ListenerType listenerType) {
		String Txtdata;
		if (listenerType == ListenerType.onRefresh) {
			// A refresh resets `atMaxtid` to 0; a load-more leaves it unchanged.
			atMaxtid = 0;
		}
		Txtdata = apItxtParams.getTextParam1126(cid,
				alv_grouptopic_list.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// The error path and a non-zero status on the normal result both report a failed
				// refresh.
				alv_grouptopic_list.completeRefresh(false);
			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {

				if (status == 0) {
					alv_grouptopic_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);

				} else {
					alv_grouptopic_list.completeRefresh(false);
				}
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				alv_grouptopic_list.completeRefresh(true);
				doRefreshUI(listenerType, resultData);

			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				alv_grouptopic_list.completeRefresh(true);
				doRefreshUI(listenerType, resultData);
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected void doRefreshUI(final ListenerType listenerType,
			Object resultData) {
		// On refresh the old topics are dropped; on load-more the parsed topics are added to those
		// already held.
		if (listenerType.equals(ListenerType.onRefresh)) {
			groupTopic.clear();
		}
		groupTopic = mallAPI.getGroupTopicAPI(groupTopic, resultData);
		count = groupTopic.size();
		// The list's page size is set to the total number of topics held, not the count from this
		// page alone.
		alv_grouptopic_list.setPageSize(groupTopic.size());
		// Hides the whole list when there are no topics and shows it again once any arrive.
		if (count == 0) {
			alv_grouptopic_list.setVisibility(View.GONE);
		} else {
			alv_grouptopic_list.setVisibility(View.VISIBLE);
		}
		mainTopicNewestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in the `dgq_null_act` layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
