package com.dalvario.dgq.entity;

/**
 * Note that sign_L3 and is_time use opposite flag senses.
 */
public class RegiestrationStatusInfo {
	public int sign_number;// 签到天数
	public int sign_L1;// 是否签到
	public int sign_L2;// 是否可以签到（1 签，0 未签）
	public int sign_L3;// 是否在签到时间内（0->是，1->否）
	public int is_time;// 1 已经超过签到时间 0在签到时间内
	public int distance_time;// 距离签到时间段结束
	public int todayNum = 0;// 今天点赞数量
}
