/*
 * Public-field profile data for a user's home page; userInfo starts as a new UserInfoEntity, so it
 * is non-null unless reassigned.
 */
package com.dalvario.dgq.entity;

/**
 * 个人主页的资料: 用户资料和我与他的关系 (关注、粉丝、拉黑)
 */
public class EditorialEntity {
	public int uid;
	public String nickname;
	public String fullAvatar;
	public int sex;
	public int dgqDays;
	public int topMark;
	public int isFollow;
	public int isFans;
	public int isBlack;
	public int myGoodStatus;
	public UserInfoEntity userInfo = new UserInfoEntity();
}
