/*
 * Plain holder for one room member's uid, avatar and nickname.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

public class RoomMemberInfo {
	public int uid;
	public String avater;
	public String nickName;
}
