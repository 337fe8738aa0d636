/*
 * Holds one item of the comments-on-me, likes-on-me or appeal message lists: the other user's
 * profile, their reply, and the post it concerns together with its author. Unset ints read 0 and
 * Strings null, so a partly filled item shows zeros for missing numbers.
 */
package com.dalvario.dgq.entity;

/**
 * 评论我的、赞我的、申诉的消息一项
 */
public class AboutMine {
	/**
	 * Public with no accessors, so callers read and write the field directly.
	 */
	public int is_admin;// 是否店长

	/**
	 * id and sysid are Strings while uid, thid and tid are ints, so the String ids must be
	 * compared with equals, not ==.
	 */
	private String id;
	private String sysid;// 消息id，标记已读用
	private int msgtype;// 消息类型
	private int uid;// 对方uid
	private String nickname;// 对方昵称
	private String avatar;// 对方头像
	private int sex;
	/**
	 * Public yet also wrapped by getRank and setRank; both paths touch the same value.
	 */
	public int rank;
	private String content;// 回复内容
	private String message;// 帖子内容
	private String image;// 帖子图片
	private String color;// 帖子背景色
	private String author;// 帖子作者
	private String author_avatar;
	private String author_feeling;
	private int thid;
	private int tid;
	private int posttype;// 帖子类型
	/**
	 * datetime is an int, so two items compare numerically without any parsing.
	 */
	private int datetime;
	/**
	 * sort and mysort are separate fields, each with its own accessors; setting one leaves the
	 * other as it was.
	 */
	private int sort;
	private int mysort;
	/**
	 * An int rather than a boolean, so whatever number was set is kept as is.
	 */
	private int read;// 是否已读
	private int topMark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getAuthor_feeling() {
		return author_feeling;
	}

	public void setAuthor_feeling(String author_feeling) {
		this.author_feeling = author_feeling;
	}

	public int getThid() {
		return thid;
	}

	public void setThid(int thid) {
		this.thid = thid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getPosttype() {
		return posttype;
	}

	public void setPosttype(int posttype) {
		this.posttype = posttype;
	}

	public int getDatetime() {
		return datetime;
	}

	public void setDatetime(int datetime) {
		this.datetime = datetime;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getMysort() {
		return mysort;
	}

	public void setMysort(int mysort) {
		this.mysort = mysort;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getTopMark() {
		return topMark;
	}

	public void setTopMark(int topMark) {
		this.topMark = topMark;
	}
}
