/*
 * Schedules one daily repeating broadcast to AlarmReceiver from the REMIND_ON and REMIND_TIME
 * values in the user_remind_info preferences. It also keeps a NOTIFIED_DATE there, so callers can
 * tell whether today's reminder was already sent. resetAlarm has to run whenever those settings
 * change, and it also clears the notified date.
 */
package com.dalvario.app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalvario.app.animation.DateUtil;
import com.dalvario.app.user_info.AlarmReceiver;
import com.dalvario.dgq.base.BaseApp;

import java.util.Calendar;

/**
 * 记加班提醒的闹钟：每天在设定的时间叫醒 AlarmReceiver，同一天只通知一次
 */
public class AlarmHelper {

	static final String PREFERENCE_NAME = "user_remind_info";

	static SharedPreferences prefs() {
		return BaseApp.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** 今天是否已经通知过 */
	public static boolean isNotified() {
		// Compares the stored yyyy-MM-dd with today's, so a date written on an earlier day reads
		// as not notified without any cleanup.
		return DateUtil.getToday().equals(prefs().getString("NOTIFIED_DATE", ""));
	}

	public static void setNotified() {
		prefs().edit().putString("NOTIFIED_DATE", DateUtil.getToday()).commit();
	}

	/**
	 * 按保存的提醒时间重设闹钟：时间已过就从明天开始，每天一次；提醒关闭时取消
	 */
	public static void resetAlarm() {
		Context context = BaseApp.getAppContext();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The context, request code 0 and intent are the same on every call, so this PendingIntent
		// matches the earlier one and cancel removes the old alarm.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context,
				AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pending);
		// Cleared so that a reminder rescheduled for later today can still fire.
		prefs().edit().remove("NOTIFIED_DATE").commit();
		String time = prefs().getString("REMIND_TIME", "");
		// When reminders are off or the time has no colon, no new alarm is set; the old one was
		// already cancelled above.
		if (!prefs().getBoolean("REMIND_ON", false) || time.indexOf(':') < 0) {
			return;
		}
		// REMIND_TIME is "HH:mm", and both parts must parse as integers.
		String[] parts = time.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Example: the saved time is 08:30 and it is now 09:00, so today's 08:30 has passed and
		// the first alarm fires tomorrow at 08:30, then every INTERVAL_DAY. A time equal to now
		// also counts as passed.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, pending);
	}
}
