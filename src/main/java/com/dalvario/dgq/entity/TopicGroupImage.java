/*
 * Public-field image record that holds ids, uploader, two image strings, a name, status and
 * timestamps, and stores values only.
 */
package com.dalvario.dgq.entity;

public class TopicGroupImage {

	public int imgid;
	public int cid;
	public int adddate;
	public int adduid;
	public String adduser;
	public String image;
	public String fullImage;
	public String name;
	public int status;
	public int updateTime;
	public int type;

}
