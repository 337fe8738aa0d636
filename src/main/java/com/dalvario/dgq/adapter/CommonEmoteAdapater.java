/*
 * Backs a grid of emoticon strings with one centered TextView per cell, built in code rather than
 * inflated. A recycled convertView is reused as it is and only its text is replaced, so the
 * styling is applied once, when the cell is created.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 常用表情(小表情)网格, 每格显示一个表情字符
 */
public class CommonEmoteAdapater extends BaseAdapter {
	private Context context;
	private List<String> emoticons;

	public CommonEmoteAdapater(Context context, List<String> emoticons) {
		this.context = context;
		this.emoticons = emoticons;
	}

	@Override
	public int getCount() {
		// A null list reads as empty, while getItem and getView index the list directly.
		return emoticons == null ? 0 : emoticons.size();
	}

	@Override
	public Object getItem(int position) {
		return emoticons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			// Size 24 is in scaled pixels, the TextView default unit. AbsListView.LayoutParams is
			// the params type that a grid child takes.
			textView.setTextSize(24);
			textView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		textView.setText(emoticons.get(position));
		return textView;
	}
}
