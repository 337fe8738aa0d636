/*
 * Plain holder for one member's profile: avatar, nickname, feeling, rank, sex and the flags
 * follow, is_waiter and topMark, each with a matching getter and setter. The flags are ints rather
 * than booleans, so callers compare them against numeric codes, and unset flags read as 0.
 */
package com.dalvario.dgq.entity.message;

/**
 * 话题里的成员
 */
public class Them {
	private String avatar;
	private String feeling;
	private int follow;
	private int is_waiter;
	private String nickname;
	private int rank;
	private int sex;
	private int topMark;
	/**
	 * uid is an int here, while UnOpenChannel keeps its uid as a String.
	 */
	private int uid;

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

	public int getIs_waiter() {
		return is_waiter;
	}

	public void setIs_waiter(int is_waiter) {
		this.is_waiter = is_waiter;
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

	public int getTopMark() {
		return topMark;
	}

	public void setTopMark(int topMark) {
		this.topMark = topMark;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
