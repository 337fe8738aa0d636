/*
 * Small Calendar helpers: two-digit zero padding, and month shifts that work on a clone and leave
 * the argument unchanged.
 */
package com.dalvario.app.calender;

import java.util.Calendar;

/**
 * 日历翻月和补零
 */
public class CalendarUtils {

	/**
	 * 例如 3 -> "03"，12 -> "12"
	 */
	public static String padZero(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static Calendar nextMonth(Calendar calendar) {
		Calendar next = (Calendar) calendar.clone();
		// Calendar.add keeps the day inside the new month, so the 31st moved into a 30-day month
		// becomes the 30th.
		next.add(Calendar.MONTH, 1);
		return next;
	}

	public static Calendar prevMonth(Calendar calendar) {
		Calendar prev = (Calendar) calendar.clone();
		prev.add(Calendar.MONTH, -1);
		return prev;
	}
}
