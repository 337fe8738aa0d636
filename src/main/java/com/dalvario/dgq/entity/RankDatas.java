/*
 * Ranking row for one user: position, profile, post and like counts, and follow flag.
 */
package com.dalvario.dgq.entity;

public class RankDatas {
	public int  ranking;
	public int  uid;
	public String  nickname;
	public int  sex;
	public String  avatar;
	public int  post;
	public int  thread;
	public int  good;
	public int  jf;
	public int  is_follow;//判断是否关注	1：已关注  0：未关注
	
}
