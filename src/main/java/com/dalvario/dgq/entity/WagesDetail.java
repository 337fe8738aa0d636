/*
 * Holds one logged action with its date string, int amount and logid.
 */
package com.dalvario.dgq.entity;

/**
 *工资数据 
 */
public class WagesDetail {
	/***操作*/
	public String action;
	/**时间*/
	public String log_date;
	/**金额*/
	public int money;
	public int logid;//用于投票选票数
}
