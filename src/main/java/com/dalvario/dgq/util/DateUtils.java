/*
 * Converts between Date, Calendar and yyyy-MM-dd text, and works out each month's layout for a
 * calendar whose weeks start on Monday. A new SimpleDateFormat is made on each call, so no
 * formatter is shared between threads.
 */
package com.dalvario.dgq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具, 日期文字都是 yyyy-MM-dd
 */
public class DateUtils {
	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static SimpleDateFormat dayFormat() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	/** 今天, 如 2015-06-01 */
	public static String getCurrentDate() {
		return formatDate(new Date());
	}

	public static String getCurrentYear() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	/** 日期文字的年份 */
	public static String getYear(String date) {
		// Returns the text before the first dash. Text without a dash comes back whole.
		return date.split("-")[0];
	}

	public static String formatDate(Date date) {
		return dayFormat().format(date);
	}

	public static String toDateString(Date date) {
		return formatDate(date);
	}

	/** 解析日期文字, 月和日可以不补零 (2015-6-1); 格式不对时返回 null */
	public static Date parseDate(String date) {
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range day such as 2015-02-30
			// also parses, rolling over into March.
			return dayFormat().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 日期文字转成那天的 Calendar */
	public static Calendar normalizeDate(String date) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		// A malformed date makes parseDate return null, and setTime then throws
		// NullPointerException.
		calendar.setTime(parseDate(date));
		return calendar;
	}

	/** 从 from 到 to 的天数, to 在后为正 */
	public static long daysBetween(String from, String to) {
		long diff = parseDate(to).getTime() - parseDate(from).getTime();
		// Rounding instead of truncating absorbs an hour lost or gained at a daylight-saving
		// change, so a 23-hour gap still counts as 1 day.
		return Math.round(diff / (24 * 60 * 60 * 1000.0));
	}

	/** 比较两天: second 比 first 晚为正, 同一天为 0, 早为负 */
	public static int compareDate(String first, String second) {
		long days = daysBetween(first, second);
		return days > 0 ? 1 : (days < 0 ? -1 : 0);
	}

	/**
	 * 所在月份的第一天或最后一天
	 * @param last true 最后一天
	 */
	public static String getMonthEdgeDate(Calendar calendar, boolean last) {
		Calendar c = (Calendar) calendar.clone();
		// Works on a clone so the caller's Calendar is left unchanged. For February,
		// getActualMaximum gives 28 or 29.
		c.set(Calendar.DAY_OF_MONTH, last ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
		return formatDate(c.getTime());
	}

	/** 某月的天数, month 从 0 开始 */
	public static int getDaysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear resets the time fields, so only the year, the month and day 1 count.
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 某月 1 号是星期几, 星期一为 1, 星期日为 7 (日历的表头从星期一起); month 从 0 开始 */
	public static int getFirstDayOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. The formula (d + 5) % 7 + 1 maps
		// Monday (2) to 1 and Sunday (1) to 7.
		return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	/** 如 2015年06月 */
	public static String currentMonthText() {
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
	}

	/** 如 06月01日 星期一 */
	public static String formatDayWithWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + " "
				+ WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 帖子时间 (时间戳, 秒) 的显示 */
	public static String formatTime(int ts) {
		return DateUtil.getTime(ts);
	}
}
