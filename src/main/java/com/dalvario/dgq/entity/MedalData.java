package com.dalvario.dgq.entity;

/**
 * is_get: 1 means obtained, 0 means not; icon and icon2 are the matching images.
 */
public class MedalData {
	public String medal_name;// 名称
	public String icon;// 已获取图片
	public String icon2;// 未获取图片
	public String desc;// 内容
	public String remind;// 消息
	public int experience;// 经验值
	public int medal_id;// 勋章ID
	public int um_id;// 用户与勋章的关系ID
	public int is_get;// 是否获取 1:已获取 0:未获取
	public int money;
}
