/*
 * Adapts a caller-owned list of JjbTopicEntity to two-line rows showing the topic name and its
 * description, tinting the first topCount rows. init must run before the first getView, because
 * rows are inflated from the stored activity.
 */
package com.dalvario.dgq.myAttentionChannel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.EventTracker;
import com.dalvario.dgq.entity.JjbTopicEntity;

import java.util.List;

/**
 * 我关注的频道: 每行一个话题名; 前 topCount 行是置顶的话题, 用另一种底色
 */
public class MyAttentionChannelAdapter extends BaseAdapter {
	private final List<JjbTopicEntity> topics;
	private CustomBaseActivity activity;
	private int topCount;

	public MyAttentionChannelAdapter(List<JjbTopicEntity> topics, boolean mine) {
		// The list is kept by reference; after changing it, the caller must call
		// notifyDataSetChanged.
		this.topics = topics;
	}

	public void init(CustomBaseActivity activity, EventTracker tracker) {
		this.activity = activity;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		JjbTopicEntity topic = topics.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(topic.towntalk);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(topic.desc);
		// The background is set on every bind, so a recycled row loses a stale tint. With topCount
		// 2, rows 0 and 1 are tinted and rows from 2 on are white; topCount 0 tints none.
		convertView.setBackgroundColor(position < topCount ? Color.rgb(0xFF, 0xF3, 0xD6) : Color.WHITE);
		return convertView;
	}
}
