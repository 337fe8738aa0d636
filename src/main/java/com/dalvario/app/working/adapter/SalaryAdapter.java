/*
 * Builds one text row per weekday flag, showing Monday to Sunday as working or rest and, when
 * showSalary is set, the multiplier and hourly amount that apply to that kind of day. The flags
 * and amounts are fixed at construction.
 */
package com.dalvario.app.working.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.dbmanager.util.MathUtils;

import java.util.ArrayList;

/**
 * 工作日设定：周一到周日各一行，上班日按工作日加班计，休息日按休息日加班计
 */
public class SalaryAdapter extends BaseAdapter {

	/**
	 * Position indexes this array, so weekFlags is expected to hold seven flags starting with
	 * Monday.
	 */
	static final String[] WEEK_NAMES = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private final ArrayList<Integer> weekFlags;
	private final float weekdaySalary;
	private final float weekdayTimes;
	private final float weekendSalary;
	private final float weekendTimes;
	private final boolean showSalary;

	public SalaryAdapter(ArrayList<Integer> weekFlags, float weekdaySalary, float weekdayTimes,
			float weekendSalary, float weekendTimes, boolean showSalary) {
		this.weekFlags = weekFlags;
		this.weekdaySalary = weekdaySalary;
		this.weekdayTimes = weekdayTimes;
		this.weekendSalary = weekendSalary;
		this.weekendTimes = weekendTimes;
		this.showSalary = showSalary;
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
		// Reuses convertView only when it is a TextView; padding, text and colour are set on every
		// call so a recycled row shows no stale state.
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: new TextView(parent.getContext());
		row.setPadding(32, 28, 32, 28);
		// Only flag 1 means a working day; any other value is shown as rest.
		boolean working = weekFlags.get(position) == 1;
		String text = WEEK_NAMES[position] + (working ? "  上班" : "  休息");
		if (showSalary) {
			text += working ? "  加班" + MathUtils.formatDecimal(weekdayTimes) + "倍  "
					+ MathUtils.formatDecimal(weekdaySalary) + "元/小时" : "  加班"
					+ MathUtils.formatDecimal(weekendTimes) + "倍  "
					+ MathUtils.formatDecimal(weekendSalary) + "元/小时";
		}
		row.setText(text);
		row.setTextColor(working ? Color.parseColor("#046FDB") : Color.parseColor("#1A1A1A"));
		return row;
	}
}
