/*
 * Serializable refusal record: an int type plus one time entry, created up front, whose timeStr is
 * an end timestamp.
 */
package com.dalvario.dgq.jjbHome.model;

import java.io.Serializable;

//大顾饭拒绝接单类
public class DgdRefuse implements Serializable{
	public int type;
	public DataArray dateArr = new DataArray();
	public class DataArray implements Serializable {
		public String timeType;//时间类别
		public String time;
		public String date;
		public long timeStr;//这里是时间的截止时间戳
	}
}
