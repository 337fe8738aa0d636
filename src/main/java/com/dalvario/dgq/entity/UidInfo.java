/*
 * Public-field profile record that UserLikeData uses for both users in a like; addLikeTime alone
 * is a long, and the other times are ints.
 */
package com.dalvario.dgq.entity;

/**
 * 
 * 
 * 类描述: 点赞用户的头像相关的信息
 */
public class UidInfo {
	public int uid;
	public String nickname;
	public String icon;
	public int sex;
	public int age;
	public String hometown;
	public String signature;
	public int rank;
	public int topMark;
	public int experience;
	public String rankName;
	public int status;
	public int isWaiter;
	public int isFollow; //1为关注 0为取消关注
	public int addtime;
	public long addLikeTime;
	public String fullAvatar;
}
