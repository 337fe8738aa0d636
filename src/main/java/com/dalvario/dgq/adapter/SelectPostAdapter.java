/*
 * Builds a row of category tabs as TextViews created in code. The index stored by selectItem
 * decides which tab gets the blue text and the light background. Both colors are set on every
 * bind, so a recycled view drops an old highlight.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;

import java.util.List;

/**
 * 广场帖子分类的横排标签: 选中的一项高亮
 */
public class SelectPostAdapter extends BaseAdapter {
	private Context context;
	private List<String> names;
	/**
	 * This starts at 0, so the first tab is highlighted until selectItem picks another.
	 */
	private int selected;

	public SelectPostAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
	}

	/** 选中第 position 项 */
	public void selectItem(int position) {
		// This only stores the index. The tabs repaint when getView runs again, for example after
		// notifyDataSetChanged.
		selected = position;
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
			text.setId(R.id.tv_type_name);
			text.setGravity(Gravity.CENTER);
			text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		text.setText(names.get(position));
		boolean isSelected = position == selected;
		text.setTextColor(isSelected ? Color.rgb(0x3F, 0x9F, 0xF0) : Color.DKGRAY);
		text.setBackgroundColor(isSelected ? Color.rgb(0xE8, 0xF3, 0xFD) : Color.TRANSPARENT);
		return text;
	}
}
