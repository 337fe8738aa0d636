/*
 * Called by a month page after a day's record is saved, so the host can recount its totals.
 */
package com.dalvario.modules.xiaoshigong.calendar;

/**
 * 日历页的记录改了，小时工日历重新统计本月
 */
public interface CalendarRefreshListener {

	void refresh();
}
