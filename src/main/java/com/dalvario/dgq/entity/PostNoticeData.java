/*
 * Public-field holder for one notice: pkid, tid, uid, title, and adddate as an int.
 */
package com.dalvario.dgq.entity;

/**
 * 帖子页的一条公告 (圈子的置顶公告): 点开是公告页 NoticeActivity
 */
public class PostNoticeData {
	public int pkid;
	public int tid;
	public int uid;
	public String title;
	public int adddate;
}
