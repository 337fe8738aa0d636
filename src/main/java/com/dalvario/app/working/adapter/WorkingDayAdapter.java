/*
 * Renders seven centred cells for a week bar, coloured by each day's flag.
 */
package com.dalvario.app.working.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 一周七天（周一到周日），上班的日子高亮
 */
public class WorkingDayAdapter extends BaseAdapter {

	/**
	 * Indexed by position, so weekFlags holds seven flags with Monday first.
	 */
	static final String[] WEEK_NAMES = { "一", "二", "三", "四", "五", "六", "日" };

	private final Context context;
	private final ArrayList<Integer> weekFlags;

	public WorkingDayAdapter(Context context, ArrayList<Integer> weekFlags) {
		this.context = context;
		this.weekFlags = weekFlags;
	}

	@Override
	public int getCount() {
		return weekFlags.size();
	}

	@Override
	public Object getItem(int position) {
		return weekFlags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when it is a TextView; every property is set again so recycled cells
		// do not keep the previous day's colours.
		TextView cell = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		cell.setText(WEEK_NAMES[position]);
		// Only flag 1 counts as working; 0 or any other value gets the rest colours.
		boolean working = weekFlags.get(position) == 1;
		cell.setBackgroundColor(working ? Color.parseColor("#046FDB") : Color.parseColor("#E6E6E6"));
		cell.setTextColor(working ? Color.WHITE : Color.parseColor("#828E99"));
		return cell;
	}
}
