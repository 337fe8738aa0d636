/*
 * Decides whether an alert may sound now, using the "isdistopen" quiet-hours switch and the
 * "starttime" and "endtime" HH:mm preferences, all read fresh on each call.
 */
package com.dalvario.dgq.chat;

import android.content.Context;

import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.Calendar;

public class GetUserSoundvibrator {

	SharePreferenceUtil sp;
	boolean isdistopen;

	public GetUserSoundvibrator(Context context) {
		super();
		sp = SharePreferenceUtil.getInstance(context);
	}

	/**
	 * 
	 * @Description: 将 HH:mm 格式的时间拆分成数组
	 * @param time
	 * @return String[]
	 */
	private String[] getTime(String time) {
		// Expects "HH:mm"; a value without a colon yields one element, and the caller's index 1
		// then throws.
		String[] hour = time.split(":");
		return hour;
	}

	/**
	 * 
	 * @Description: 判断是否在免打扰时间，是否已经过了设置的时间 通知型提醒
	 * @param time_notify_duan
	 * @return boolean
	 */
	public boolean getStatus(long time_notify_duan) {

		// With quiet hours off this returns true without looking at the elapsed time.
		isdistopen = sp.getValue("isdistopen", false);

		boolean flag = true;
		if (isdistopen) {// 判断免打扰是否开启
			flag = getIsSong(time_notify_duan);
		}

		return flag;

	}

	/**
	 * 
	 * @Description:各个情况的判断，免打扰时间区域设计比较复杂
	 * @return boolean
	 */
	private boolean getIsSong(long time_notify_duan) {
		// 得到系统时间
		boolean flag = false;
		// Returns true when alerts are allowed: more than 2000 ms must have passed, and the
		// current hour and minute must fall outside the quiet window.
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// 得到免打扰时间
		String startTime = sp.getValue("starttime", "23:59");
		String endTime = sp.getValue("endtime", "00:00");

		// 将开始时间和结束时间拆分为小时和分钟
		String[] startt = getTime(startTime);
		// Integer.valueOf throws NumberFormatException for a non-numeric part.
		int starth = Integer.valueOf(startt[0]);
		int startm = Integer.valueOf(startt[1]);

		String[] endt = getTime(endTime);
		int endh = Integer.valueOf(endt[0]);
		int endm = Integer.valueOf(endt[1]);

		if (time_notify_duan > 2000) {// 判断通知时间差
			if (isdistopen) {
				// Window across midnight, e.g. 22:30 to 07:15: 12:00 is allowed, 03:00 quiet,
				// 07:10 quiet, 07:20 allowed, 22:40 quiet.
				if (starth > endh) {// 免打扰的时间区域为 跨天式
					if (hour > endh && hour < starth) {
						flag = true;
					} else if (hour == starth) {
						if (minute >= startm) {
							flag = false;
						} else {
							flag = true;
						}
					} else if (hour == endh) {
						if (minute <= endm) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						flag = false;
					}
				} else if (starth < endh) {// 免打扰的时间区域为 不跨天式
					if (hour > starth && hour < endh) {
						flag = false;
					} else if (hour == starth) {
						if (minute >= startm) {
							flag = false;
						} else {
							flag = true;
						}
					} else if (hour == endh) {
						if (minute <= endm) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						flag = true;
					}
				} else {// 免打扰的开始和结束在同一小时内
					// For 12:10 to 12:40, only minutes 11 through 39 of hour 12 are quiet. When
					// end is before start, e.g. 12:40 to 12:10, only those minutes are allowed and
					// every other hour is quiet.
					if (endm > startm) {
						if (hour == starth) {
							if (minute > startm && minute < endm) {
								flag = false;
							} else {
								flag = true;
							}
						} else {
							flag = true;
						}
					} else if (endm < startm) {
						if (hour == starth) {
							if (minute > endm && minute < startm) {
								flag = true;
							} else {
								flag = false;
							}
						} else {
							flag = false;
						}
					} else {
						// True only when hour equals starth; equal start and end times silence
						// just that one minute.
						if (hour <= starth && hour >= starth) {
							if (minute == startm) {
								flag = false;
							} else {
								flag = true;
							}
						} else {
							flag = true;
						}
					}
				}
			} else {
				flag = true;
			}

		} else {
			flag = false;
		}
		return flag;

	}

}
