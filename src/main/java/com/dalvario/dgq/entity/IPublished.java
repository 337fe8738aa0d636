/*
 * Public-field model of a post the user published, with its counts and like status.
 */
package com.dalvario.dgq.entity;

//我发表的

public class IPublished {
	public int thid;
	public int uid;
	public String towntalk;
	public String author;
	public String datetime;
	public String message;
	public int good;
	public int tid;
	public int posts;
	public String image;
	public String goodstatus;
}
