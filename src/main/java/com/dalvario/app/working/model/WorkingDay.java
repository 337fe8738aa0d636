/*
 * ActiveAndroid record stored in the "workingday" table that holds one weekly working-day pattern.
 * Each weekday column is an int that the screens treat as working only when it equals 1. start_day
 * holds the effective date as year-MM-dd text.
 */
package com.dalvario.app.working.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 工作日模型
 */
@Table(name = "workingday")
public class WorkingDay extends Model {
	/**
	 * Sets every column except backup, which keeps its default of 0.
	 */
	public WorkingDay(int mon, int tue, int wed, int thu, int fri, int sat,
			int sun, String start_day,String guid) {
		super();
		this.mon = mon;
		this.tue = tue;
		this.wed = wed;
		this.thu = thu;
		this.fri = fri;
		this.sat = sat;
		this.sun = sun;
		this.start_day = start_day;
		this.guid = guid;
	}

	public WorkingDay() {
		super();
	}

	@Column(name = "mon")
	public int mon;
	@Column(name = "tue")
	public int tue;
	@Column(name = "wed")
	public int wed;
	@Column(name = "thu")
	public int thu;
	@Column(name = "fri")
	public int fri;
	@Column(name = "sat")
	public int sat;
	@Column(name = "sun")
	public int sun;
	@Column(name = "start_day")
	public String start_day;
	@Column(name = "backup")
	public int backup;
	@Column(name = "guid")
	public String guid;
}
