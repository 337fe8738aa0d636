/*
 * Public-field medal record holding display strings, a count, money and experience rewards with
 * their task ids, and flags; it stores values only.
 */
package com.dalvario.dgq.entity;

/**
 * 
 * 
 * 类描述: 用户勋章信息
 */
public class UserMedalEntity {
	public int medalId;
	public String medalName;
	public String icon;
	public String desc;
	public int number;
	public String icon2;
	public String remind;
	public int money;
	public int experience;
	public int status;
	public int experienceTaskId;
	public int isAutomatic;
	public int moneyTaskId;
	public int type;

}
