/*
 * Static helpers that format and parse dates as yyyy-MM-dd and times as HH:mm, and turn Calendar's
 * DAY_OF_WEEK (1 is Sunday) into the app's two week numberings. A new SimpleDateFormat is made on
 * every call, so no formatter instance is shared between threads.
 */
package com.dalvario.app.animation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，日期统一为 yyyy-MM-dd
 */
public class DateUtil {

	private static final String[] WEEK_NAMES = { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };

	/**
	 * 今天，例如 "2016-05-09"
	 */
	public static String getToday() {
		return formatDate(new Date());
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 当前时间 "HH:mm"，与提醒时间比较用
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/**
	 * "yyyy-MM-dd" 转为日期，格式不对时返回今天
	 */
	public static Date parseDate(String date) {
		try {
			// A parsed date is at midnight. Text that does not match makes parse throw
			// ParseException, and the method then returns the current moment, time of day
			// included.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			return new Date();
		}
	}

	/**
	 * 星期序号，0 为周日，6 为周六
	 */
	public static int getWeekIndex(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Sunday's DAY_OF_WEEK of 1 becomes 0 and Saturday's 7 becomes 6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static String getWeekName(int weekIndex) {
		// The modulo wraps larger indexes, so 7 gives 周日 and 8 gives 周一.
		return WEEK_NAMES[weekIndex % 7];
	}

	/**
	 * 星期几，1 为周一 ... 6 为周六，7 为周日
	 */
	public static int getDayOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Sunday comes out of the subtraction as 0 and is turned into 7; Monday (DAY_OF_WEEK 2)
		// gives 1.
		return week == 0 ? 7 : week;
	}

	/**
	 * 月历第一行前面空出的格数（周日开头），即该月 1 号是星期几的序号
	 */
	public static int getWeekdayOffset(Calendar calendar) {
		// Cloned so that setting the day to 1 does not move the caller's calendar.
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		return first.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
