package com.dalvario.app;

/**
 * 明细页的一天：加班（kind 0）或请假（kind 1）
 */
public class DayRecord {
	public String date;
	public float hours;
	public float money;
	public String typeName;
	public String remark;
	public int kind;

	public DayRecord(String date, float hours, float money, String typeName,
			String remark, int kind) {
		this.date = date;
		this.hours = hours;
		this.money = money;
		this.typeName = typeName;
		this.remark = remark;
		this.kind = kind;
	}
}
