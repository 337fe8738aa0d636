/*
 * Builds one month page of the hourly-work calendar for a pager position, where position 500 is
 * the current month. Each page shows a weekday header and a month grid filled with that month's
 * records. Tapping a day opens XsgDatePickerDialog; after a save, the page reloads its own month
 * and tells the listener so the host can recount.
 */
package com.dalvario.modules.xiaoshigong.calendar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvario.app.animation.DateUtil;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.xiaoshigong.calendar.CalendarRefreshListener;
import com.dalvario.modules.xiaoshigong.calendar.dialog.XsgDatePickerDialog;
import com.dalvario.modules.xiaoshigong.data.XsgDataRepository;
import com.dalvario.modules.xiaoshigong.widget.CustomCalendar.MeterialCalendarWeek;
import com.dalvario.modules.xiaoshigong.widget.CustomCalendar.MeterialCalendarXsgData;

import java.util.Calendar;

/**
 * 小时工日历的一页：page 500 为本月，其它页按差值前后移月。点一天可以记这一天的工作。
 */
public class CalendarFragmentFactory {

	public static Fragment create(int position, CalendarRefreshListener listener) {
		MonthFragment fragment = new MonthFragment();
		// For example, position 498 gives offset -2, two months back.
		fragment.offset = position - 500;
		fragment.listener = listener;
		Bundle args = new Bundle();
		// The offset also goes into the arguments, because fields are lost when the system
		// recreates the fragment while arguments are restored.
		args.putInt("offset", fragment.offset);
		fragment.setArguments(args);
		return fragment;
	}

	public static class MonthFragment extends Fragment {
		int offset;
		CalendarRefreshListener listener;
		MeterialCalendarXsgData calendarView;
		Calendar month;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			if (getArguments() != null) {
				// The stored argument wins; the field is used only if the key is missing.
				offset = getArguments().getInt("offset", offset);
			}
			// After recreation the listener field is null, so the listener is found again from the
			// parent fragment first, then the activity. If neither implements it, refresh is
			// skipped.
			if (listener == null) {
				if (getParentFragment() instanceof CalendarRefreshListener) {
					listener = (CalendarRefreshListener) getParentFragment();
				} else if (getActivity() instanceof CalendarRefreshListener) {
					listener = (CalendarRefreshListener) getActivity();
				}
			}
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			// 32 dp converted to pixels, for example 64 px at density 2.
			layout.addView(new MeterialCalendarWeek(getActivity()), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (32 * getResources().getDisplayMetrics().density)));
			calendarView = new MeterialCalendarXsgData(getActivity());
			month = Calendar.getInstance();
			// Moving to day 1 before adding months makes every page start on the first of its
			// month.
			month.set(Calendar.DAY_OF_MONTH, 1);
			month.add(Calendar.MONTH, offset);
			calendarView.setCalendar(month);
			calendarView.setDateClick(new MeterialCalendarXsgData.DateClickListener() {
				@Override
				public void onDateClick() {
					String picked = calendarView.getCurrentDataStr();
					// An empty string means no day is selected, so no dialog opens.
					if (picked.length() == 0) {
						return;
					}
					// 选中的日不补零（如 2016-05-5），记录的日期统一为 yyyy-MM-dd
					String date = DateUtil.formatDate(DateUtil.parseDate(picked));
					new XsgDatePickerDialog(getActivity(), new XsgDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(String day, float hours, float hourlyWage, String remark) {
							// Hours become minutes, so 7.5 hours gives 450. Entering 0 hours
							// deletes the day's record through save.
							XsgDataRepository.save(day, hourlyWage, hours * 60, remark);
							// Reloading this page shows the change at once, before the host
							// recounts.
							loadMonth();
							if (listener != null) {
								listener.refresh();
							}
						}
					}, date).show();
				}
			});
			layout.addView(calendarView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (320 * getResources().getDisplayMetrics().density)));
			loadMonth();
			return layout;
		}

		/**
		 * Reads the records between the month's first and last dates and hands them to the grid as
		 * a day-index map.
		 */
		void loadMonth() {
			calendarView.setData(XsgDataRepository.getMonthMap(
					DateUtils.getMonthEdgeDate(month, false), DateUtils.getMonthEdgeDate(month, true)));
		}
	}
}
