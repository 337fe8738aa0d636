/*
 * Plain data holder pairing a month label with an amount; the no-argument form starts at 一月 and
 * 0.0.
 */
package com.dalvario.app.zhgs.WorkingHour.view.model;

public class WorkingHourModel {
	public String month = "一月";// 月
	public float money = 0.0f;// 金额

	public WorkingHourModel() {
		super();
	}

	public WorkingHourModel(String month, float money) {
		super();
		this.month = month;
		this.money = money;
	}
}
