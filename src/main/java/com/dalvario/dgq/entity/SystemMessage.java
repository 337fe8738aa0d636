package com.dalvario.dgq.entity;

/**
 * 系统消息
 * 
 */
public class SystemMessage {
	public String message;// "系统消息"
	public int tid; // 发表点赞 评论的id
	public int thid;// 发表点赞 评论的id
	public String type_title;//消息类型
	public String image;// 图片地址
	public String datetime;// 日期
	/**
	 * 0 no jump, 1 jump to tid, 2 jump to thid, 3 open url.
	 */
	public int type;// 跳转类型0不跳转 1跳转tid 2跳转thid 3跳转url
	public String title;// 标题
	public int snid;
	public String url;// 跳转URL
}
