/*
 * Search result for a group, with title, tid, post, thread and member counts, company and
 * towntalk. tid and members are public and also have accessors, so both routes reach the same
 * field; towntalk has no accessor.
 */
package com.dalvario.dgq.entity;

/**
 * 搜索到的其他类映射实体
 * 
 */
public class SearchOrInviteInfoOther {
    private String title;
    public int tid;
    private int posts;
    private String company;
	public int getPosts() {
		return posts;
	}
	public void setPosts(int posts) {
		this.posts = posts;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getThreads() {
		return threads;
	}
	public void setThreads(int threads) {
		this.threads = threads;
	}
	public int getMembers() {
		return members;
	}
	public void setMembers(int members) {
		this.members = members;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * Declared after its accessors, which Java allows since field order does not affect access.
	 */
	private int threads;
	public int members;
	/** 同事页的公司名或老乡页的家乡 */
	public String towntalk;
	

}
