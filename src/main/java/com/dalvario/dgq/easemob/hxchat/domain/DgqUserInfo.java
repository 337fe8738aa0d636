package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * Serialized by DgqUserUtils; isAdmin defaults to 0 and drives sortListByAdmin.
 */
public class DgqUserInfo {
	/**
	 * 昵称
	 */
	public String nickname;
	/**
	 * 头像
	 */
	public String avatar;
	/**
	 * 用户id
	 */
	public int uid;
	/**
	 * 等级
	 */
	public int rank;
	/**
	 * 性别
	 */
	public int sex;

	/**
	 * 标识是否是房间管理员 0不是， 1是
	 */
	public int isAdmin = 0;


	public int is_waiter;
}
