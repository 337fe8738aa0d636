package com.dalvario.dgq.entity;

/**
 * A new-follower entry; guuid is required for private chat.
 */
public class NewFansInfo {
	public String nickname;// 昵称
	public int sex;// 性别
	public String datetime;//加入时间
	public String avatar;// 头像
	public int rank ;// 等级
	public int uid ;// 教员id
	public String feeling;// 感受
	public String guuid;// 实例化使用，私聊参数必备
	public String signature;//个人签名
	public int is_admin;//标识
	public int sid;// 新粉丝id
	public int topMark;//标识
}
