/*
 * Lists recommended topics as two-line rows, with the topic name above its description. Tapping a
 * row opens TopicStatusAcivity with the topic's tid, name and color.
 */
package com.dalvario.modules.licai.Main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;

import java.util.List;

/**
 * 理财首页推荐的话题, 点开进话题
 */
public class RecommentAdapter extends TwoLineAdapter<JjbTopicEntity> {
	/**
	 * This activity starts the topic screen and is stored apart from the adapter's Context.
	 */
	private final Activity activity;

	public RecommentAdapter(Context context, List<JjbTopicEntity> list, Activity activity) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	protected String title(JjbTopicEntity item) {
		return item.towntalk;
	}

	@Override
	protected String detail(JjbTopicEntity item) {
		return item.desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// final so that the click listener keeps the item at this position.
		final JjbTopicEntity item = getItem(position);
		// Set on every getView call, so a reused row gets a new listener for its new item.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TopicStatusAcivity.class);
				intent.putExtra("tid", item.tid);
				intent.putExtra("towntalk", item.towntalk);
				intent.putExtra("color", item.color);
				activity.startActivity(intent);
			}
		});
		return view;
	}
}
