/*
 * Shows a list of topics in an AutoListView, loading pages through CidBindClient as the user
 * refreshes or scrolls for more. initData creates the adapter over dataList, registers this
 * activity as listener and starts a refresh. onRefresh resets pageIndex and onLoad advances it;
 * both pass their ListenerType into a TopicsCallback. onTopicsLoaded uses that type to either
 * rebuild the list with pinned topics first or append a page, then refreshes the adapter.
 */
package com.dalvario.dgq.myAttentionChannel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.data.parser.TopicStore;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.myAttentionChannel.adapter.MyAttentionChannelAdapter;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionChannelActicity extends CustomBaseActivity implements
		View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	AutoListView listView;
	MyAttentionChannelAdapter adapter;
	List<JjbTopicEntity> dataList;
	List<JjbTopicEntity> topList;
	ArrayList<JjbTopicEntity> newTopics;
	TopicStore topicLoader;
	LinearLayout emptyView;
	/**
	 * Page number sent with each request: starts at 1, reset to 1 by onRefresh, and raised by one
	 * in onLoad.
	 */
	private int pageIndex = 1;
	private RelativeLayout topTitleLayout;
	private View backView;
	private ImageView backButton;
	private TextView titleView;

	/**
	 * Merges a loaded page into the list; on refresh the pinned top topics are put first.
	 */
	static void onTopicsLoaded(MyAttentionChannelActicity activity, ListenerType type, Object result) {
		// A refresh starts from an empty list, so a reload never duplicates rows already shown.
		if (type == ListenerType.onRefresh) {
			activity.dataList.clear();
		}
		// The list passed to parse is fresh, and newTopics then holds whatever parse returns.
		activity.newTopics = new ArrayList<JjbTopicEntity>();
		activity.newTopics = activity.topicLoader.parse(activity.newTopics, result);
		activity.topList = activity.EventTracker.getTopTopics();
		if (type == ListenerType.onRefresh && activity.topList != null && activity.topList.size() != 0) {
			activity.dataList.addAll(activity.topList);
			// "showTopnum" records how many leading entries are pinned. A refresh without pinned
			// topics stores 0; later-page loads keep the stored value.
			activity.preferences.putInt("showTopnum", activity.topList.size());
		} else if (type == ListenerType.onRefresh) {
			activity.preferences.putInt("showTopnum", 0);
		}
		if (!activity.dataList.contains(activity.newTopics)) {
			activity.dataList.addAll(activity.newTopics);
		}
		// The pinned count is read from topList on every load, so a null topList gives the adapter
		// 0.
		if (activity.topList != null) {
			activity.adapter.setTopCount(activity.topList.size());
		} else {
			activity.adapter.setTopCount(0);
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.setEmptyView(activity.emptyView);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.myattention_acticity;
	}

	@Override
	protected final void initViews() {
		topTitleLayout = (RelativeLayout) findView(R.id.RL_topTitle);
		backView = findView(R.id.v_back);
		backButton = (ImageView) findView(R.id.btn_back);
		titleView = (TextView) findView(R.id.examineactivity_tv_big_title);
		listView = (AutoListView) findView(R.id.myattention_alv);
		emptyView = (LinearLayout) findView(R.id.myattention_alv_empty);
		listView.setRefreshMode(ALVRefreshMode.HEAD);
	}

	@Override
	protected final void initData() {
		topicLoader = new TopicStore();
		dataList = new ArrayList<JjbTopicEntity>();
		adapter = new MyAttentionChannelAdapter(dataList, true);
		listView.setAdapter(adapter);
		adapter.init(this, EventTracker);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Listeners are set before startRefresh, so the first load can reach onRefresh and onLoad.
		listView.startRefresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result for request code 89 triggers a refresh.
		if (requestCode == 89
				&& resultCode == Activity.RESULT_OK) {
			listView.startRefresh();
		}
	}

	private void loadTopics(ListenerType type) {
		// Sends the current pageIndex and the fixed value 300 to ApiUrls.myAttentionTopics.
		CidBindClient.request( ApiUrls.myAttentionTopics(
				pageIndex, 300), new TopicsCallback(MyAttentionChannelActicity.this, type));
	}

	@Override
	public final void onRefresh() {
		// A refresh always requests page 1 again.
		pageIndex = 1;
		loadTopics(ListenerType.onRefresh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public final void onLoad() {
		// The page number is raised before the request, so the request asks for the next page.
		pageIndex++;
		loadTopics(ListenerType.onload);
	}
}
