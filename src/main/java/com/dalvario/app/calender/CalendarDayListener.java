/*
 * Callbacks from a calendar page to its host: a tapped real day together with its adapter, and the
 * adapter of the initial page.
 */
package com.dalvario.app.calender;

/**
 * 日历页与日历界面之间：点了某一天、当前页的适配器
 */
public interface CalendarDayListener {

	void onAdapterBound(int position, CalendarDayAdapter adapter);

	void setCurrentAdapter(CalendarDayAdapter adapter);
}
