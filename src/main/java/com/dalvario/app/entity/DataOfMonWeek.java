/*
 * Public-field holder for one period: a days label, from and to dates, hours, salary, and basic
 * hours that start at zero.
 */
package com.dalvario.app.entity;

public class DataOfMonWeek {
	public String Days;
	public String M_day_from;
	public String M_day_to;
	public float Hour;
	public float Salary;
	public float basic_Hour = 0;

}
