/*
 * Lays out one month of the sign-in calendar as a grid. Leading cells stay blank up to the weekday
 * of the first, then each cell shows its day number. A signed day is blue and wins over a reward
 * mark; otherwise a day equal to one of the three marks is orange.
 */
package com.dalvario.dgq.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.sign.model.SignDetial;

import java.util.Calendar;
import java.util.List;

/**
 * 签到日历的一个月: 一号之前空出星期偏移, 签过的日子标蓝, 7/14/28 天礼包那天标橙
 */
public class CalendarAdapter extends BaseAdapter {
	private final Context context;
	private final int cellCount;
	private final int offset;
	private final List<SignDetial> signDetails;
	private final int day7Mark, day14Mark, day28Mark;

	/** cellCount: 星期偏移加本月天数 */
	public CalendarAdapter(Context context, int cellCount, int year, int month, List<SignDetial> signDetails,
			int day7Mark, int day14Mark, int day28Mark) {
		this.context = context;
		this.cellCount = cellCount;
		Calendar first = Calendar.getInstance();
		// The month argument is 1-based, hence month - 1 for Calendar.
		first.set(year, month - 1, 1);
		// The offset is Sunday-first, matching TitleAdapter: DAY_OF_WEEK runs from 1 (Sunday) to
		// 7, so a month that starts on a Wednesday (4) gets offset 3.
		this.offset = first.get(Calendar.DAY_OF_WEEK) - 1;
		this.signDetails = signDetails;
		this.day7Mark = day7Mark;
		this.day14Mark = day14Mark;
		this.day28Mark = day28Mark;
	}

	@Override
	public int getCount() {
		return cellCount;
	}

	/** 该格的日期, 空格为 0 */
	@Override
	public Integer getItem(int position) {
		// With offset 3, positions 0 to 2 give 0, position 3 gives day 1 and position 33 gives day
		// 31.
		return position < offset ? 0 : position - offset + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 这一天签过到 */
	public boolean isSigned(int day) {
		// Scans signDetails linearly for each cell and compares signDate with the day of the month
		// only.
		for (SignDetial d : signDetails) {
			if (d.signDate == day) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused cells get their text and colors reset in every branch below, so no style carries
		// over from the previous day.
		TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 16, 0, 16);
		int day = getItem(position);
		text.setText(day == 0 ? "" : String.valueOf(day));
		// Day 0 marks a blank cell and is never colored, even if a mark is 0.
		if (day != 0 && isSigned(day)) {
			text.setBackgroundColor(Color.parseColor("#399cff"));
			text.setTextColor(Color.WHITE);
		} else if (day != 0 && (day == day7Mark || day == day14Mark || day == day28Mark)) {
			text.setBackgroundColor(Color.parseColor("#ffb14d"));
			text.setTextColor(Color.WHITE);
		} else {
			text.setBackgroundColor(Color.TRANSPARENT);
			text.setTextColor(Color.parseColor("#333333"));
		}
		return text;
	}
}
