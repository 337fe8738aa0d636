/*
 * Grid adapter for one attendance period. Leading blank cells put the first day under its weekday
 * in a Sunday-first 7-column grid, followed by one cell per day of the period. getView loads the
 * period's overtime and leave records whenever needReload is set, caches them by date, and shows
 * hours under the day number. Selection is a single position in single mode or a toggled set of
 * date strings in multi mode. Cells are coloured by, in order of priority, selection, today,
 * overtime, then weekend.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.entity.CalendarData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个考勤周期的日历格：前面按星期空出的格子，之后每天一格，显示加班、请假小时
 */
public class CalendarDayAdapter extends BaseAdapter {

	/** 为 true 时下次刷新重新读取记录 */
	public boolean needReload = true;
	/** 本页刷新次数，日历界面清零 */
	public int refreshCount = 0;

	private final Context context;
	private final CalendarData calendarData;
	private final List<String> days = new ArrayList<String>();
	private final Map<String, OtDetial> records = new HashMap<String, OtDetial>();
	private final ArrayList<String> selectedDays = new ArrayList<String>();
	/**
	 * Number of leading empty cells: 0 when the period starts on a Sunday, 6 when it starts on a
	 * Saturday.
	 */
	private int blankCount;
	private boolean multiSelect;
	/**
	 * -1 means no cell is selected in single mode.
	 */
	private int selectedPosition = -1;
	private final String today;

	public CalendarDayAdapter(Context context, CalendarData calendarData) {
		this.context = context;
		this.calendarData = calendarData;
		this.today = com.dalvario.app.animation.DateUtil.getToday();
		Calendar day = Calendar.getInstance();
		// clear() zeroes the time fields before the date is set; the month is reduced by 1 because
		// Calendar months count from 0.
		day.clear();
		day.set(calendarData.dataFromYear, calendarData.dataFromMonth - 1,
				calendarData.dataFromDay);
		// Example: a period that starts on a Wednesday gives DAY_OF_WEEK 4, so there are 3 blanks
		// and position 3 holds the first day.
		blankCount = day.get(Calendar.DAY_OF_WEEK) - 1;
		for (int i = 0; i < calendarData.days; i++) {
			days.add(com.dalvario.app.animation.DateUtil.formatDate(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * Replaces the cache with the details from dataFrom to dataTo; when two records share a date,
	 * the later one in the returned order wins.
	 */
	final void reload() {
		records.clear();
		for (OtDetial detail : CalendarDataManager.getDetails(
				calendarData.dataFrom, calendarData.dataTo)) {
			records.put(detail.getOtDate(), detail);
		}
		// Cleared here, so records are read again only after someone sets needReload once more.
		needReload = false;
	}

	@Override
	public void notifyDataSetChanged() {
		// Counts every refresh, including the ones CalendarPageFragment.onResume triggers.
		refreshCount++;
		super.notifyDataSetChanged();
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
		// Leaving multi mode drops the date set but keeps selectedPosition.
		if (!multiSelect) {
			selectedDays.clear();
		}
	}

	/**
	 * 单选时记下位置；批量时点同一天取消选择
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Tapping a selected day again removes it; blank cells give "" and are ignored.
		if (multiSelect && position >= 0) {
			String day = getDayString(position);
			if (day.length() > 0) {
				if (selectedDays.contains(day)) {
					selectedDays.remove(day);
				} else {
					selectedDays.add(day);
				}
			}
		}
	}

	public void resetSelection() {
		selectedDays.clear();
		selectedPosition = -1;
	}

	public int getSelectedCount() {
		return selectedDays.size();
	}

	public ArrayList<String> getSelectedDays() {
		// Returns a copy, so the caller can change the list without touching the selection.
		return new ArrayList<String>(selectedDays);
	}

	/** 位置对应的日期，空格子或 -1 为 "" */
	public String getDayString(int position) {
		int index = position - blankCount;
		if (index < 0 || index >= days.size()) {
			return "";
		}
		return days.get(index);
	}

	@Override
	public int getCount() {
		// Example: 3 blanks plus 30 days makes 33 cells; the last row is not padded.
		return blankCount + days.size();
	}

	@Override
	public Object getItem(int position) {
		return getDayString(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Records are read only when a cell is actually drawn, so creating the adapter costs no
		// query.
		if (needReload) {
			reload();
		}
		// Reuses a recycled TextView when the grid offers one.
		TextView cell = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		cell.setGravity(Gravity.CENTER);
		// Converts 56 dp to pixels using the screen density.
		cell.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
		cell.setTextSize(12);
		String day = getDayString(position);
		if (day.length() == 0) {
			cell.setText("");
			cell.setBackgroundColor(Color.TRANSPARENT);
			return cell;
		}
		// The day part after "yyyy-MM-" is parsed as a number to drop the leading zero, so "09"
		// shows as 9.
		StringBuilder text = new StringBuilder(String.valueOf(Integer.parseInt(day.substring(8))));
		OtDetial detail = records.get(day);
		if (detail != null) {
			// The overtime and leave lines appear only when their minute counts are positive.
			if (detail.getOtMinute() > 0) {
				text.append("\n加").append(MathUtils.formatDecimal(detail.getOtHour())).append("h");
			}
			if (detail.getLeaveMins() > 0) {
				text.append("\n假").append(MathUtils.formatDecimal(detail.getLeaveHour())).append("h");
			}
		}
		cell.setText(text.toString());
		// Multi mode checks the date set; single mode compares positions.
		boolean selected = multiSelect ? selectedDays.contains(day)
				: position == selectedPosition;
		if (selected) {
			cell.setBackgroundColor(Color.parseColor("#046FDB"));
			cell.setTextColor(Color.WHITE);
		} else if (day.equals(today)) {
			cell.setBackgroundColor(Color.parseColor("#FFE9A8"));
			cell.setTextColor(Color.parseColor("#1A1A1A"));
		} else if (detail != null && detail.getOtMinute() > 0) {
			cell.setBackgroundColor(Color.parseColor("#D6E8FB"));
			cell.setTextColor(Color.parseColor("#1A1A1A"));
		} else {
			cell.setBackgroundColor(Color.WHITE);
			// Taking the column from the position works because the blanks put Sunday in column 0
			// and Saturday in column 6.
			int week = (position % 7);
			cell.setTextColor(week == 0 || week == 6 ? Color.parseColor("#E0483E")
					: Color.parseColor("#1A1A1A"));
		}
		return cell;
	}
}
