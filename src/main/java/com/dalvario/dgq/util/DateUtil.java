/*
 * Turns Unix timestamps, given as seconds in an int or a digit string, into display strings: fixed
 * patterns, "M-D" or "M.D" dates, and relative labels such as 今天, 昨天, 前天 or "n小时前". The getTime
 * variants and the _two/_three methods format the stamp with SimpleDateFormat and cut month, day
 * and hour out of the fixed-width result by substring. They pass these fields to a getDate
 * overload, which compares them with the same fields of the current time. Many methods also write
 * their result to the shared static temp_str before returning it. getDate() and getTimeStamp()
 * supply today's date and the current stamp in seconds.
 */
package com.dalvario.dgq.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Every SimpleDateFormat here is built without a Locale; this annotation silences the lint warning
 * about that.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	static String month_format = "MM";
	static String year_format = "yyyy";
	static String year_month_format = "yyyy-MM";
	static String month_day_format = "MM.dd";
	/**
	 * hh is the 12-hour clock field and the pattern has no AM/PM marker, unlike the HH patterns
	 * used elsewhere in this class.
	 */
	static String year_month_day_hour_min_second_format = "yyyy-MM-dd hh:mm:ss";
	static String temp_str = "";
	/**
	 * Set once when the class loads, so the month and year methods that format dt report that
	 * moment rather than the moment they are called.
	 */
	static Date dt = new Date();

	// 可根据需要自行截取数据显示
	public static String getMonth_bak() {
		SimpleDateFormat sdf = new SimpleDateFormat(month_format);
		temp_str = sdf.format(dt);
		return temp_str;
	}

	public static String getYear_bak() {
		SimpleDateFormat sdf = new SimpleDateFormat(year_format);
		temp_str = sdf.format(dt);
		return temp_str;
	}

	public static String getYearMonth_bak() {
		SimpleDateFormat sdf = new SimpleDateFormat(year_month_format);
		temp_str = sdf.format(dt);
		return temp_str;
	}

	public static String getYearMonthDayHourMinSecond_bak(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				year_month_day_hour_min_second_format);
		// Appending "000" turns a seconds string into milliseconds, e.g. "1500" becomes 1500000. A
		// null or non-numeric str throws NumberFormatException here, and it is not caught.
		temp_str = sdf.format(new Date(Long.parseLong(str + "000")));
		return temp_str;
	}

	/**
	 * Same result as getMonth_bak, but it is an instance method, so it needs a DateUtil object.
	 */
	public String getMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat(month_format);
		temp_str = sdf.format(dt);
		return temp_str;
	}

	public String getYear() {
		SimpleDateFormat sdf = new SimpleDateFormat(year_format);
		temp_str = sdf.format(dt);
		return temp_str;
	}

	public String getYearMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat(year_month_format);
		temp_str = sdf.format(dt);
		return temp_str;
	}

	public String getYearMonthDayHourMinSecond(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				year_month_day_hour_min_second_format);
		temp_str = sdf.format(new Date(Long.parseLong(str + "000")));
		return temp_str;
	}

	public static String getMonthDay(String str) {
		long date = Long.parseLong(str + "000");
		Date d = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat(month_day_format);
		temp_str = sdf.format(d);
		return temp_str;
	}

	public static String getYearMonthDay(String str) {
		long date = Long.parseLong(str + "000");
		Date d = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		temp_str = sdf.format(d);
		return temp_str;
	}

	/**
	 * 时间戳转化为更具体的时间
	 * 
	 * @param str
	 * @return
	 */
	public static String getYearMonthDayHourMinSecond_two(String str) {
		long date = Long.parseLong(str + "000");
		Date d = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		temp_str = sdf.format(d);
		// Offsets 5-7, 8-10 and 11-13 of "yyyy-MM-dd HH:mm:ss" are the month, day and hour. The
		// three-argument getDate turns them into 刚刚, "n小时前", 昨天, 前天 or "M月D日".
		temp_str = getDate(temp_str.substring(5, 7),
				temp_str.substring(8, 10), temp_str.substring(11, 13));
		return temp_str;
	}

	public String getYearMonthDayHourMinSecond_three(String str) {
		long date = Long.parseLong(str + "000");
		Date d = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		temp_str = sdf.format(d);
		temp_str = getDate(temp_str.substring(5, 7),
				temp_str.substring(8, 10), temp_str.substring(11, 13));
		return temp_str;
	}

	/**
	 * Expects a compact yyyyMMdd string. If parsing fails, the trace is printed and the current
	 * time, set before the try, is returned instead.
	 */
	public static Date getDate(String s) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			date = format.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDate(Context context, long showDate) {
		int format_flags = DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_CAP_AMPM
				| DateUtils.FORMAT_NO_NOON
				| DateUtils.FORMAT_NO_MIDNIGHT
				| DateUtils.FORMAT_ABBREV_ALL;
		// showDate is in milliseconds, not the seconds taken by most other methods here.
		return DateUtils.formatDateTime(context, showDate, format_flags);
	}

	/**
	 * p1 and p2 must be zero-padded like "03", because p1 is compared with the current month as
	 * text; any other month sets temp to 3, forcing the default branch. Example on the 15th of
	 * this month: p2 "14" gives 1 and "昨天", p2 "15" gives 0 and an empty string, and p2 "07" gives
	 * 8 and "M-7", with parseInt dropping the leading zeros. A day in another month, even
	 * yesterday across a month boundary, takes the "M-D" form.
	 */
	public static String getDate(String p1, String p2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		String str = sdf.format(d);
		String now_temp1 = str.substring(5, 7);
		String now_temp2 = str.substring(8, 10);
		int temp = 0;
		if (now_temp1.equals(p1)) {
			temp = Integer.parseInt(now_temp2) - Integer.parseInt(p2);
		} else {
			temp = 3;
		}
		String result = null;
		switch (temp) {
		case 0:
			result = "";
			break;
		case 1:
			result = "昨天";
			break;
		default:
			result = Integer.parseInt(p1) + "-" + Integer.parseInt(p2);
		}
		return result;
	}

	/**
	 * 时间戳改时间显示
	 * 
	 * @param ts
	 * @return
	 */
	public static String getTime(int ts, boolean shouldNotShowTaday) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			String showtime = sdf.format(new Timestamp(IntToLong(ts)));
			// Characters 11 to 16 of the formatted stamp are "HH:mm".
			time = showtime.substring(11, 16);
			String month_temp = showtime.substring(5, 7);
			String day_temp = showtime.substring(8, 10);
			if (getDate(month_temp, day_temp).contains("-")) {
				time = getDate(month_temp, day_temp, true);
			} else {
				time = getDate(month_temp, day_temp, true) + time;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 月、日改为今天、昨天或月-日
	 * 
	 * @param p1
	 * @param p2
	 * @return
	 */
	public static String getDate(String p1, String p2, boolean isshowtaday) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		String str = sdf.format(d);
		String now_temp1 = str.substring(5, 7);
		String now_temp2 = str.substring(8, 10);
		int temp = 0;
		if (now_temp1.equals(p1)) {
			temp = Integer.parseInt(now_temp2) - Integer.parseInt(p2);
		} else {
			temp = 3;
		}
		String result = null;
		switch (temp) {
		case 0:
			result = "今天 ";
			break;
		case 1:
			result = "昨天 ";
			break;
		default:
			result = Integer.parseInt(p1) + "-" + Integer.parseInt(p2);
		}
		return result;
	}

	/**
	 * Only the day of month (p2) and the hour (p3) are compared with now; p1 appears only in the
	 * "M月D日" fallback. Example at 10 o'clock on the 15th: p2 "15" with p3 "07" gives hourtemp 3
	 * and "3小时前", p3 "10" gives "刚刚", and p2 "13" gives "前天".
	 */
	public static String getDate(String p1, String p2, String p3) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		String str = sdf.format(d);
		String now_temp1 = str.substring(5, 7);
		String now_temp2 = str.substring(8, 10);
		String now_temp3 = str.substring(11, 13);
		int daytemp = 0;
		int hourtemp = 0;
		daytemp = Integer.parseInt(now_temp2) - Integer.parseInt(p2);
		String result = null;
		switch (daytemp) {
		case 0:
			hourtemp = Integer.parseInt(now_temp3) - Integer.parseInt(p3);
			switch (hourtemp) {
			case 0:
				result = "刚刚";
				break;
			default:
				result = hourtemp + "小时前";
			}
			break;
		case 1:
			result = "昨天";
			break;
		case 2:
			result = "前天";
			break;
		default:
			result = Integer.parseInt(p1) + "月" + Integer.parseInt(p2) + "日";
		}
		return result;
	}

	/***
	 * 时间戳改时间显示
	 * 
	 * @param ts
	 * @return
	 */
	public static String getTime(int ts) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			String showtime = sdf.format(new Timestamp(IntToLong(ts)));
			time = showtime.substring(11, 16);
			String month_temp = showtime.substring(5, 7);
			String day_temp = showtime.substring(8, 10);
			if (getDate(month_temp, day_temp).contains("-")) {
				time = getDate(month_temp, day_temp);
			} else {
				time = getDate(month_temp, day_temp) + time;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 时间戳 (秒) 的显示, 同 getTime(int)
	 */
	public static String formatTime(int ts) {
		return getTime(ts);
	}

	/***
	 * 时间戳改时间显示(用于显示记录)
	 * 
	 * @param ts
	 * @return
	 */
	public static String getTime(int ts, int i) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			String showtime = sdf.format(new Timestamp(IntToLong(ts)));
			time = showtime.substring(11, 16);
			String month_temp = showtime.substring(5, 7);
			String day_temp = showtime.substring(8, 10);
			time = Integer.valueOf(month_temp) + "." + Integer.valueOf(day_temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	/***
	 * 时间戳改时间显示(用于显示记录)
	 * 
	 * @param ts
	 * @return
	 */
	public static String getTime(int ts,String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			String showtime = sdf.format(new Timestamp(IntToLong(ts)));
			// The first ten characters are the "yyyy-MM-dd" date.
			time = showtime.substring(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 字符改时间格式
	 * 
	 * @param str
	 * @return
	 */
	public static String getTime(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			long date = Long.parseLong(str + "000");
			Date d = new Date(date);
			temp_str = sdf.format(d);
			time = temp_str.substring(11, 16);
			String month_temp = temp_str.substring(5, 7);
			String day_temp = temp_str.substring(8, 10);
			time = getDate(month_temp, day_temp) + time;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Formats a duration in milliseconds in GMT so the device's zone adds no offset, e.g. 3725000
	 * gives "01:02:05". HH is the hour of day, so 90000000 ms (25 hours) shows as "01:00:00".
	 */
	public static String getDistanceTime(long d) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String time = null;
		try {
			temp_str = sdf.format(d);
			time = temp_str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 字符改时间格式
	 * 
	 * @param str
	 * @return
	 */
	public static String getTimeTemp1(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			// The input is already in milliseconds, so no "000" is appended.
			long date = Long.parseLong(str);
			Date d = new Date(date);
			temp_str = sdf.format(d);
			time = temp_str.substring(11, 16);
			String month_temp = temp_str.substring(5, 7);
			String day_temp = temp_str.substring(8, 10);
			time = getDate(month_temp, day_temp) + time;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static long IntToLong(int time) {
		// Widening to long before multiplying keeps large stamps from overflowing int; 2000000000
		// * 1000 is past the int range.
		return ((long) time) * 1000;
	}

	// *** 按指定格式返回当前时间 ***
	public static String getDateTimeString(String str) {
		// This local temp_str shadows the static field, so the shared value is left untouched. An
		// invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		Date date = new Date();
		String temp_str = sdf.format(date);
		return temp_str;
	}

	/**
	 * 返回yyMMddHHmmss格式时间格式
	 * 
	 * @return
	 */
	public static String getAbsoluteTime() {
		// Twelve digits with a two-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		return sdf.format(new Date());
	}

	/**
	 * DailySgin stores and compares this value as its day mark. If formatting throws, the empty
	 * string set before the try is returned.
	 */
	public static String getDate() {
		String strDate = "";
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			strDate = sDateFormat.format(new java.util.Date());
		} catch (Exception e) {
		}
		return strDate;
	}

	public static String getTimeStamp() {
		// The current time as whole seconds in a string, the form the "000"-appending methods
		// take.
		long timeStamp = System.currentTimeMillis() / 1000;
		String iTimeStamp = timeStamp + "";
		return iTimeStamp;
	}

}
