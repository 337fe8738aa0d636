/*
 * Holds one user shown in a comment list: profile, follow state, admin flag and level. All fields
 * are private, with numbers reading 0 and text null until set.
 */
package com.dalvario.dgq.entity;

/**
 * 评论列表里的一个用户
 */
public class CommentsList {
	private String avatar;
	private String feeling;
	/**
	 * follow is an int rather than a boolean, so it carries whatever number was set.
	 */
	private int follow;
	/**
	 * Private with accessors here, unlike the public is_admin fields of AboutMine and
	 * AboutAttention.
	 */
	private int is_admin;
	private String nickname;
	private int rank;
	private int sex;
	private int uid;
	private String relation;
	private int topMark;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getFeeling() {
		return feeling;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public int getIs_admin() {
		return is_admin;
	}

	public void setIs_admin(int is_admin) {
		this.is_admin = is_admin;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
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

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setTopMark(int topMark) {
		this.topMark = topMark;
	}
}
