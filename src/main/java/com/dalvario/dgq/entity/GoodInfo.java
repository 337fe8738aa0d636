/*
 * Holds a liker's uid, avatar and sex; numbers read 0 and the avatar null until set.
 */
package com.dalvario.dgq.entity;

/**
 * 点赞的人: uid、头像、性别
 */
public class GoodInfo {
	private String avatar;
	private int sex;
	private int uid;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
