/*
 * Bean for one statistics row: an id, a type code, total hours, total money and hourly pay kept as
 * strings, plus an overtime type id. The two money getters return MoneyFormatter.format applied to
 * the stored string on each read, while every setter stores its argument unchanged; the other
 * getters return fields as stored.
 */
package com.dalvario.app.entity;

import com.dalvario.app.util.MoneyFormatter;

public class StatisticsRecordData {
	private int id;
	/**
	 * Defaults hold until a setter runs: type "1" and "0" for hours, total money and hourly money.
	 */
	private String sumType="1";
	private String sumHours="0";
	private String sumMoney="0";
	private String hourMoney="0";
	private int ot_type_id;
	//获取记账id
	public int getId() {
		return id;
	}
	//设置记账id
	public void setId(int id) {
		this.id = id;
	}
	//获取记账类型Type
	public String getSumType() {
		return sumType;
	}
	//设置记账类型Type
	public void setSumType(String sumType) {
		this.sumType = sumType;
	}
	//获取总时长
	public String getSumHours() {
		return sumHours;
	}
	//获设置总时长
	public void setSumHours(String sumHours) {
		this.sumHours = sumHours;
	}
	//获取总数
	public String getSumMoney() {
		// The field keeps the raw string; only the returned copy passes through MoneyFormatter, so
		// passing this result back to setSumMoney stores the formatted form.
		return MoneyFormatter.format(sumMoney);
	}
	//设置总数
	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}
	//获取小时工资人民币
	public String getHourMoney() {
		return MoneyFormatter.format(hourMoney);
	}
	//设置小时工资人民币
	public void setHourMoney(String hourMoney) {
		this.hourMoney = hourMoney;
	}
	public int getOt_type_id() {
		return ot_type_id;
	}
	public void setOt_type_id(int ot_type_id) {
		this.ot_type_id = ot_type_id;
	}
}
