/*
 * Reuses MainTopicAttentionNewAdapter, passing the context, list view and topics straight through
 * and fixing the style to "attention".
 */
package com.dalvario.dgq.adapter;

import android.content.Context;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 关注的话题列表 (选择发帖话题、我的关注): MainTopicAttentionNewAdapter 的 "attention" 样式
 */
public class MainTopicAttentionAdapter extends MainTopicAttentionNewAdapter {

	/**
	 * @param isFromPost 从发帖页进来选话题
	 */
	public MainTopicAttentionAdapter(Context context, AutoListView listView, List<TopicDetail> topicDetails,
			boolean isFromPost) {
		super(context, listView, topicDetails, "attention");
	}
}
