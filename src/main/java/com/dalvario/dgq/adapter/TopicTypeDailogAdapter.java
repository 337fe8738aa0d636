/*
 * Lists plain type names in a dialog, one padded dark-gray TextView per row, created in code. A
 * recycled row keeps its padding and color and only gets new text.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 话题类型选择框的列表: 一行一个类型名
 */
public class TopicTypeDailogAdapter extends BaseAdapter {
	private Context context;
	private List<String> names;

	public TopicTypeDailogAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			// 12 dp is converted to pixels by the screen density, so density 1.5 gives 18 px of
			// padding on each side.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			text.setPadding(pad, pad, pad, pad);
			text.setTextColor(Color.DKGRAY);
		}
		text.setText(names.get(position));
		return text;
	}
}
