/*
 * Keeps per-user, per-day flags in shared preferences: whether the user signed in today, whether
 * the sign-in notice was shown today, and whether they chatted today. Each setter stores today's
 * yyyy-MM-dd string from DateUtil.getDate under a key made of a fixed prefix plus the current uid.
 * Each check compares the stored string with today's date, so a flag lapses by itself once the day
 * changes. BaseApp.userBaseInfos must be set before any call, because every key reads its uid.
 */
package com.dalvario.dgq.util;

import android.content.Context;

import com.dalvario.dgq.base.BaseApp;

/**
 * 活动签到
 */
public class DailySgin {
	/**
	 * Cached preference helper, created on the first getSP call and reused afterwards.
	 */
	static SharePreferenceUtil sp;

	static SharePreferenceUtil getSP() {
		Context context = BaseApp.getAppContext();
		if (sp == null) {
			sp = SharePreferenceUtil.getInstance(context);
		}
		return sp;
	}

	/**
	 * Overwrites the mark instead of removing the key, so isTodaySigned then reads a value that
	 * differs from today's date.
	 */
	public static void setSignEmpty() {
		getSP().setValue("todaySign" + BaseApp.userBaseInfos.uid, "");
	}

	public static void setSign() {
		getSP().setValue("todaySign" + BaseApp.userBaseInfos.uid,
				DateUtil.getDate());
	}

	public static void setShowedSigned() {
		getSP().setValue("showedtodaySign" + BaseApp.userBaseInfos.uid,
				DateUtil.getDate());
	}

	public static void setTodayChat() {
		getSP().setValue("todaychat" + BaseApp.userBaseInfos.uid,
				DateUtil.getDate());
	}

	public static boolean isTodaySigned() {
		String signMark = getSP().getValue("todaySign"
				+ BaseApp.userBaseInfos.uid, "");
		// A mark stored on any earlier day gives false, because only an exact match with today's
		// date string counts.
		return signMark.equalsIgnoreCase(DateUtil.getDate());
	}
	public static boolean isShowedSigned(){
		String showSignMark=getSP().getValue("showedtodaySign"
				+ BaseApp.userBaseInfos.uid, "");
		return showSignMark.equalsIgnoreCase(DateUtil.getDate());
	}

	public static boolean isTodayChat() {
		String signMark = getSP().getValue("todaychat"
				+ BaseApp.userBaseInfos.uid, "");
		return signMark.equalsIgnoreCase(DateUtil.getDate());
	}

}
