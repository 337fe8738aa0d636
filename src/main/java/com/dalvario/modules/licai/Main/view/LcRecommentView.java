/*
 * Screen contract for the finance home page. RecommentPresenter fills the earnings, project list,
 * banners and topic list, then calls notifyDataChanged and onListLoaded once a load is done.
 */
package com.dalvario.modules.licai.Main.view;

import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.modules.licai.Main.Model.MainWyPrj;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;

import java.util.List;

/**
 * 理财首页
 */
public interface LcRecommentView {
	void showEarnings(MineMoneyEntity entity);

	void showProjects(List<MainWyPrj> projects);

	void showBanner(List<TopicDetail> banners);

	void setTopicList(List<JjbTopicEntity> topicList);

	void appendTopicList(List<JjbTopicEntity> topicList);

	void notifyDataChanged();

	void onListLoaded();

	void showError(String message);
}
