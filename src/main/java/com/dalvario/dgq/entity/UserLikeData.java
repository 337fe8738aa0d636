/*
 * One like record holding two ids, each with a UidInfo created up front so neither starts null.
 */
package com.dalvario.dgq.entity;

/**
 * 
 * 
 * 类描述: 点赞的信息
 */
public class UserLikeData {
	public int uid;
	public int fid;
	public int addDate;
	public int addTime;
	public String modelType;
	public UidInfo uidInfo = new UidInfo();
	public UidInfo fidInfo = new UidInfo();
}
