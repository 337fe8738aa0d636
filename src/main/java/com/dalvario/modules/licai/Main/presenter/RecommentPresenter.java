/*
 * Drives the finance home screen. loadEarnings fetches the asset summary, but only for a logged-in
 * user. loadProjects fetches one reply that holds projects, banners and recommended topics, closes
 * the product list's refresh header, and gives each list to the view before telling it to redraw.
 */
package com.dalvario.modules.licai.Main.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Main.Model.MainWyPrj;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.view.LcRecommentView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财首页: 我的收益, 产品、轮播和推荐话题
 */
public class RecommentPresenter {
	private final LcRecommentView view;
	/** 产品列表: 它的回答收起刷新头部 */
	private final AutoListView listView;

	public RecommentPresenter(CustomBaseActivity activity, CustomBaseActivity view) {
		this.view = (LcRecommentView) view;
		// The list is found in the first activity's layout, while the view callbacks go to the
		// second argument; the two may be the same activity.
		this.listView = (AutoListView) activity.findViewById(R.id.al_lr_project);
	}

	public void loadEarnings() {
		// A logged-out user gets an error shown and no request is made.
		if (!BaseApp.isLogin()) {
			view.showError("数据不存在");
			return;
		}
		CidBindClient.request(ListUrlBuilder.url("mineMoney"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.showEarnings(JsonUtils.fromJson(String.valueOf(data), MineMoneyEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.showError(message);
			}
		});
	}

	public void loadProjects() {
		CidBindClient.request(ListUrlBuilder.url("projects"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// The refresh header is closed before any list is given to the view.
				listView.completeRefresh(true);
				// The cast requires the reply to be a JSONObject. optJSONArray returns null for a
				// missing key, and each list is parsed into a new ArrayList.
				JSONObject obj = (JSONObject) data;
				view.showProjects(JsonUtils.parseList(obj.optJSONArray("projects"), MainWyPrj.class, new ArrayList<MainWyPrj>()));
				view.showBanner(JsonUtils.parseList(obj.optJSONArray("banners"), TopicDetail.class, new ArrayList<TopicDetail>()));
				List<JjbTopicEntity> topics = JsonUtils.parseList(obj.optJSONArray("list"), JjbTopicEntity.class, new ArrayList<JjbTopicEntity>());
				view.setTopicList(topics);
				// Called once, after all three lists are set; onListLoaded then signals that
				// loading is complete.
				view.notifyDataChanged();
				view.onListLoaded();
			}

			@Override
			protected void onError(String message) {
				// On failure the refresh header is also closed, marked as unsuccessful.
				listView.completeRefresh(false);
				view.showError(message);
			}
		});
	}
}
