/*
 * Shows recommended channels in a pull-to-refresh list. initEvents builds the HTTP helper, the
 * request-text builder and the result parser, binds an adapter over topicRecommend and then
 * triggers a refresh at once. Each refresh posts a cached request whose callbacks end the refresh
 * and pass the response to doRefreshRecommendUI, which fills the shared list and notifies the
 * adapter. Loading more only writes a log line.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalvario.dgq.adapter.MainTopicRecommendAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.I1008Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class TopicRecommendActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * This activity as a Context, set in onCreate before initEvents uses it to build the helpers
	 * and adapter.
	 */
	private Context content;

	private AutoListView alv_topic_recommend;

	private MainTopicRecommendAdapter mainTopicRecommendAdapter;// 频道适配器
	/**
	 * The list the adapter was built with; doRefreshRecommendUI fills it and then notifies the
	 * adapter.
	 */
	private List<TopicDetail> topicRecommend; // 推荐频道

	private Http_Post http_Post; // 网络访问接口
	private APItxtParams apItxtParams; // 请求参数
	private NewestAPI newestAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_resommend);
		content = this;
		initViews();
		initEvents();
	}

	/**
	 * 初始化
	 */
	@Override
	protected void initViews() {
		alv_topic_recommend = (AutoListView) findViewById(R.id.alv_topic_recommend);

	}

	/**
	 * 初始化事件
	 */
	@Override
	protected void initEvents() {
		http_Post = new Http_Post(content);
		apItxtParams = new APItxtParams(content);
		newestAPI = new NewestAPI(content);
		// 推荐频道列表
		topicRecommend = new ArrayList<TopicDetail>();
		// 绑定适配器
		mainTopicRecommendAdapter = new MainTopicRecommendAdapter(content,
				alv_topic_recommend, topicRecommend, "TopicRecommendActivity");
		alv_topic_recommend.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				Log.i("onLoad6 index", "=========");
			}
		});
		alv_topic_recommend.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgDataRecommend(I1008Show.index, ListenerType.onRefresh);
			}
		});
		// Starts the first load as soon as the listeners are attached, before the adapter is set.
		alv_topic_recommend.onRefresh();
		alv_topic_recommend.setAdapter(mainTopicRecommendAdapter);

	}

	// 刷新推荐频道列表
	private void doRefreshRecommendUI(ListenerType listenerType, Object o) {
		// A refresh clears the list so the new page replaces the old one; any other type appends.
		if (listenerType == ListenerType.onRefresh) {
			topicRecommend.clear();
		}
		topicRecommend = newestAPI.getAttentionResult(topicRecommend, o);
		// Total item count after parsing is handed to the list view as the last page size.
		alv_topic_recommend.setLastPageSize(topicRecommend.size());
		mainTopicRecommendAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求推荐频道数据
	 */
	private void getMsgDataRecommend(final I1008Show i1008Show,
			final ListenerType listenerType) {
		// Builds the request text for the given show type with both numeric arguments set to 0.
		String Txtdata = apItxtParams.getTextParam1008(i1008Show, 0, 0);
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int code, String result, Object o) {
				switch (code) {
				// A code of 0 ends the refresh as a success and fills the list; any other code
				// ends it as a failure and leaves the list as it was.
				case 0:
					// A zero code ends the refresh as a success; any other code ends it as a
					// failure.
					alv_topic_recommend.completeRefresh(true);
					doRefreshRecommendUI(listenerType, o);
					break;
				default:
					alv_topic_recommend.completeRefresh(false);
					break;
				}
			}

			@Override
			public void OnHttpError(int code, String result, Object o) {
				alv_topic_recommend.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int code, String result, Object o) {
				// Online cache data fills the list but does not end the refresh, so the indicator
				// stays until the network result arrives.
				doRefreshRecommendUI(listenerType, o);
			}

			@Override
			public void OnHttpOfflineCache(int code, String result, Object o) {
				// Offline cache data ends the refresh as a success and is shown as if fresh.
				alv_topic_recommend.completeRefresh(true);
				doRefreshRecommendUI(listenerType, o);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: // 返回

			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// As in the other screens, swaps in the dgq_null_act layout before the base teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
