/*
 * Supplies the seven weekday headers of the sign-in calendar as centered grey text views, built in
 * code and reused when the grid passes back a recycled view.
 */
package com.dalvario.dgq.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 签到日历的星期标题: 日 一 二 三 四 五 六
 */
public class TitleAdapter extends BaseAdapter {
	/**
	 * Sunday comes first, the same order CalendarAdapter assumes when it derives its offset from
	 * DAY_OF_WEEK - 1.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private final Context context;

	public TitleAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return WEEK.length;
	}

	@Override
	public Object getItem(int position) {
		return WEEK[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 12, 0, 12);
		text.setTextColor(Color.parseColor("#999999"));
		text.setText(WEEK[position]);
		return text;
	}
}
