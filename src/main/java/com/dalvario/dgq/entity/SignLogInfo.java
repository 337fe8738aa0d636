package com.dalvario.dgq.entity;

/**
 * 签到日志
 * 
 */
public class SignLogInfo {

	/**
	 * Sign-in summary numbers.
	 */
	public int isSigned; // 是否签到
	public int dayMaxMoney; // 今日签到最高金币
	public String dayMoneyRange; // 每日签到金币范围
	public int myMoneyDays; //我已经领取多少天得金币
	public int mySignDays; //我已经签到几天
	public int mySignType; //签到类型
	public String todayMoney;// 今日所获额外金币
}
