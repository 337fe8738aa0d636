/*
 * Plain value for one day in the detail list. CalenderAdapter formats hours and money with
 * MathUtils.formatDecimal and replaces a null or empty remark with a placeholder.
 */
package com.dalvario.app;

/**
 * 明细页的一天：加班或请假
 */
public class DayRecord {
	public String date;
	public float hours;
	public float money;
	public String typeName;
	public String remark;

	public DayRecord(String date, float hours, float money, String typeName,
			String remark) {
		this.date = date;
		this.hours = hours;
		this.money = money;
		this.typeName = typeName;
		this.remark = remark;
	}
}
