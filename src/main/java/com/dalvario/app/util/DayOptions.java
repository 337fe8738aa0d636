/*
 * Fixed option strings for wheel pickers, so index 0 is day 1 or minute 0, and index i of MINUTES
 * is i times ten.
 */
package com.dalvario.app.util;

/**
 * 滚轮选项：每月的天（1 到 31 号）和分钟（每 10 分钟一档）
 */
public class DayOptions {

	public static final String[] DAYS = { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
			"30", "31" };

	public static final String[] MINUTES = { "0", "10", "20", "30", "40", "50" };
}
