/*
 * Serializable holder for a date range: start and end year, month and day as numbers, the two ends
 * as strings, and a day count.
 */
package com.dalvario.app.entity;

import java.io.Serializable;

public class CalendarData implements Serializable{
	public int dataFromYear;
	public int dataFromDay;
	public int dataToYear;
	public int dataToDay;
	public int days;//时间段一共多少天
	public String dataFrom;
	public String dataTo;
	public int dataFromMonth;
	public int dataToMonth;
}
