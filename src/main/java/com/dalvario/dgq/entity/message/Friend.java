/*
 * Holds one chat friend: profile, the offline, read_status and fristChat values, and the last
 * message's text and time. Sorting a list of Friends puts the most recent last message first and
 * friends without a time at the end.
 */
package com.dalvario.dgq.entity.message;

import java.io.Serializable;

/**
 * 聊天好友: 资料、在线状态和最后一条消息; 排序时最后一条消息新的在前
 */
public class Friend implements Serializable, Comparable<Friend> {
	private int uid;
	private String nickname;
	private String avatar;
	private String feeling;
	private int sex;
	private int rank;
	private int offline;
	private int is_waiter;
	private int read_status;
	private int fristChat;
	private String lastContent;
	private String lastTime;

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

	public int getOffline() {
		return offline;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}

	public int getIs_waiter() {
		return is_waiter;
	}

	public void setIs_waiter(int is_waiter) {
		this.is_waiter = is_waiter;
	}

	public void setRead_status(int read_status) {
		this.read_status = read_status;
	}

	public void setFristChat(int fristChat) {
		this.fristChat = fristChat;
	}

	public String getLastContent() {
		return lastContent;
	}

	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/** 按最后一条消息的时间, 新的在前 */
	@Override
	public int compareTo(Friend another) {
		// Arguments are swapped for descending order: when this time is later, compareTime returns
		// a negative number and this friend sorts ahead.
		return compareTime(another.lastTime, lastTime);
	}

	/** 时间文字 (时间戳或定长的日期) 的先后, 空的最早 */
	static int compareTime(String a, String b) {
		if (a == null || b == null) {
			// Null counts as earliest, and two nulls tie.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		// Length decides first so numeric text orders by value: "100" against "99" gives 3 - 2 =
		// 1, later, where String.compareTo alone would call "100" smaller. Equal lengths fall
		// through to character order, which matches value for digits of the same width.
		if (a.length() != b.length()) {
			return a.length() - b.length();
		}
		return a.compareTo(b);
	}
}
