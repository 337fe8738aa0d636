/*
 * Holds one person in the friend, fan, following or liked-me lists. signature, is_admin and date
 * are public, so callers can set them without accessors; signature also has a getter and setter
 * over the same field. Unset ints read 0 and Strings null.
 */
package com.dalvario.dgq.entity;

/**
 * 好友、粉丝、关注、赞我的人列表的一项
 */
public class AboutAttention {
	public String signature;// 个性签名
	public int is_admin;// 是否店长
	/**
	 * Kept as a String, so any parsing or ordering of the time happens in the caller.
	 */
	public String date;// 赞的时间

	private int uid;// 用户id
	private String nickname;// 昵称
	private String avater;// 头像
	private int sex;// 性别
	/**
	 * rank and age are plain ints with no range check, so any value set is returned unchanged.
	 */
	private int rank;// 等级
	private String feeling;// 心情
	private String relation;// 关系
	private int stauts;// 关注状态
	private int topMark;// 排行标识
	private int age;// 年龄

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getFeeling() {
		return feeling;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public int getStauts() {
		return stauts;
	}

	public void setStauts(int stauts) {
		this.stauts = stauts;
	}

	public int getTopMark() {
		return topMark;
	}

	public void setTopMark(int topMark) {
		this.topMark = topMark;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
