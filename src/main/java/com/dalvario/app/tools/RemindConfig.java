/*
 * A mutable static count, 3 unless changed at run time.
 */
package com.dalvario.app.tools;

/**
 * 首页提醒：第几次打开时提醒备份或分享
 */
public class RemindConfig {

	public static int remindTimes = 3;
}
