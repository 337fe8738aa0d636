/*
 * Formats the device's current time as four digits, creating a new formatter on each call.
 */
package com.dalvario.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 时间 */
public class TimeUtil {

	/** 当前时分，HHmm，例如 "0930" */
	public static String getCurrentHourMinute() {
		return new SimpleDateFormat("HHmm", Locale.CHINA).format(new Date());
	}
}
