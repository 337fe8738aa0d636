/*
 * Holds the fields of one outgoing chat message, filled in one setter call at a time. The class
 * has setters and no getters, so whatever turns it into its sent form must read the private fields
 * directly, for example by reflection.
 */
package com.dalvario.dgq.entity.message;

/**
 * 发给聊天服务器的一条消息 (转成 JSON 发送)
 */
public class IMUser {
	/**
	 * Any field whose setter is never called keeps its Java default: 0 for the int and long
	 * fields, null for the String fields.
	 */
	private String appid;
	private int appthid;
	private String bigimage;
	private String body;
	private String contentType;
	/**
	 * from, to, thid and the other numeric ids are plain ints, so an id that was never set cannot
	 * be told apart from a real id of 0.
	 */
	private int from;
	private String mid;
	private String password;
	private String post_content;
	private String post_image;
	private int pushID;
	private String referer;
	private String sn;
	private int thid;
	private int tid;
	private int to;
	private String type;
	private int user;
	private String version;
	/**
	 * This is a long here, while MessageInfo keeps voicetime as an int, so copying a value from
	 * this class into that one needs a narrowing cast.
	 */
	private long voicetime;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppthid(int appthid) {
		this.appthid = appthid;
	}

	public void setBigimage(String bigimage) {
		this.bigimage = bigimage;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}

	public void setPost_image(String post_image) {
		this.post_image = post_image;
	}

	public void setPushID(int pushID) {
		this.pushID = pushID;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setThid(int thid) {
		this.thid = thid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setTo(int to) {
		this.to = to;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVoicetime(long voicetime) {
		this.voicetime = voicetime;
	}
}
