package com.dalvario.dgq.entity;

/**
 * Strings default to empty so the UI never sees null.
 */
public class QuestReward {
	public String icon ="";// icon
	/**
	 * The status is a string code: 0 not started, 1 done, -1 closed, 2 rank too low.
	 */
	public String tag ="";// 完成状态：0未开始完成,1 已经完成,-1已关闭,2等级不符合
	public int task_id;// 任务id  
	public String task_name ="";// 任务名称
	public String desc ="";// 任务描述
	public String show_button ="";// 按钮上的文案
	/**
	 * Set only for task_id 4.
	 */
	public String binding ="";// 按钮链接;当task_id==4提现时候返回
	public int point;//获得的积分
	public int id;
	public String key;
	public int showBottom;//去除底部按钮展示(0：不展示按钮,1：展示按钮)
}
