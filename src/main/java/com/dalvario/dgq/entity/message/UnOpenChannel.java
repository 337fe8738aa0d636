/*
 * Plain holder for one channel's listing data. Only desc, icon, is_mark, members, tid and title
 * can be both written and read back; the remaining fields accept values but expose no getter.
 */
package com.dalvario.dgq.entity.message;

/**
 * 未开通的频道 (话题)
 */
public class UnOpenChannel {
	private String desc;
	private String icon;
	private int is_mark;
	private int members;
	private int tid;
	private String title;
	/**
	 * From author down to uid the fields have setters only, so code outside this class can fill
	 * them but cannot read them through this class.
	 */
	private String author;
	private String avatar;
	private String check_time;
	private String color;
	private int datetime;
	private int is_disabled;
	private int sex;
	/**
	 * uid is a String here, unlike the int uid in Them, so converting between the two needs
	 * parsing.
	 */
	private String uid;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getIs_mark() {
		return is_mark;
	}

	public void setIs_mark(int is_mark) {
		this.is_mark = is_mark;
	}

	public int getMembers() {
		return members;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDatetime(int datetime) {
		this.datetime = datetime;
	}

	public void setIs_disabled(int is_disabled) {
		this.is_disabled = is_disabled;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
