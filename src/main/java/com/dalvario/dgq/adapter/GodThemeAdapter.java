/*
 * Lists the titles of NymphOrGodThemeData items, one TextView per row, created in code and reused
 * when the list recycles it. Only the title is bound on each call; padding and color are set once,
 * when the view is created.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.entity.NymphOrGodThemeData;

import java.util.List;

/**
 * 男神女神主题列表: 一行一个主题的标题
 */
public class GodThemeAdapter extends BaseAdapter {
	private Context context;
	private List<NymphOrGodThemeData> themes;

	public GodThemeAdapter(Context context, List<NymphOrGodThemeData> themes) {
		this.context = context;
		this.themes = themes;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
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
			// 12 dp is converted to pixels by the screen density, so density 3.0 gives 36 px on
			// every side.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			text.setPadding(pad, pad, pad, pad);
			text.setTextColor(Color.DKGRAY);
		}
		text.setText(themes.get(position).title);
		return text;
	}
}
