/*
 * A chat contact; HXDBManager persists only username and nick, so header and unreadMsgCount live
 * only in memory.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * 环信联系人
 */
public class User {
	/**
	 * Key of the contacts table: saving two users with the same username keeps only the later one.
	 */
	private String username;
	private String nick;
	private String header;
	private int unreadMsgCount;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
