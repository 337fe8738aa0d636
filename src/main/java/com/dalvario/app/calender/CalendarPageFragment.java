/*
 * One page of the calendar pager: a row of Sunday-first weekday titles above a 7-column GridView
 * driven by a CalendarDayAdapter for its CalendarData. Taps on real days go to the
 * CalendarDayListener. When its view is created, the page at position 500 hands its adapter to the
 * listener. Every resume makes the adapter read its records again.
 */
package com.dalvario.app.calender;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.entity.CalendarData;

/**
 * 日历翻页中的一页：一个考勤周期的星期表头和日子格
 */
public class CalendarPageFragment extends Fragment {

	private static final String[] WEEK_TITLES = { "日", "一", "二", "三", "四", "五", "六" };

	private CalendarDayListener dayListener;
	private CalendarData calendarData;
	private CalendarDayAdapter adapter;
	private int position;

	public static Fragment newInstance(int position, CalendarDayListener listener,
			CalendarData calendarData) {
		// The fields are set directly rather than through fragment arguments, so only instances
		// made here carry data.
		CalendarPageFragment fragment = new CalendarPageFragment();
		fragment.position = position;
		fragment.dayListener = listener;
		fragment.calendarData = calendarData;
		return fragment;
	}

	public CalendarDayAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);
		page.setBackgroundColor(Color.WHITE);
		// Without calendarData (for example, an instance not made by newInstance), the page is an
		// empty white layout and adapter stays null, which onResume checks.
		if (calendarData == null) {
			return page;
		}
		LinearLayout titles = new LinearLayout(getActivity());
		for (String title : WEEK_TITLES) {
			TextView text = new TextView(getActivity());
			text.setText(title);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 8, 0, 8);
			// Width 0 with weight 1 gives the seven titles equal widths that line up with the
			// grid's columns.
			titles.addView(text, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		page.addView(titles);
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(7);
		// The 1 px gaps let the grey grid background show through as lines between the cells.
		grid.setHorizontalSpacing(1);
		grid.setVerticalSpacing(1);
		grid.setBackgroundColor(Color.parseColor("#E6E6E6"));
		adapter = new CalendarDayAdapter(getActivity(), calendarData);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Blank leading cells return "" and are ignored.
				if (adapter.getDayString(index).length() > 0 && dayListener != null) {
					dayListener.onAdapterBound(index, adapter);
				}
			}
		});
		page.addView(grid, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Only the page at position 500 calls setCurrentAdapter, and only when its view is
		// created.
		if (dayListener != null && position == 500) {
			dayListener.setCurrentAdapter(adapter);
		}
		return page;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Forces a fresh read in the next getView, so changes made on other screens show after
			// returning.
			adapter.needReload = true;
			adapter.notifyDataSetChanged();
		}
	}
}
