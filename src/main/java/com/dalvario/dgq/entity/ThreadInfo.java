/*
 * Public-field record mixing integer ids, a date and a type with string text fields, with no
 * behaviour.
 */
package com.dalvario.dgq.entity;

/**
 * 
 * 
 * 类描述: 帖子信息
 */
public class ThreadInfo {
	public int tid;
	public int thid;
	public int uid;
	public String message;
	public String nickName;
	public int adddate;
	public String color;
	public String image;
	public int type;

}
