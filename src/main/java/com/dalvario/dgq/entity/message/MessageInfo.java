/*
 * Holds one chat message as a list row uses it: ids, content and type codes, media extras, and
 * display state such as isShowTime, send_status and playVoice. Implementing Serializable lets the
 * whole object be written out or passed through Serializable-based channels. Implementing
 * Comparable lets a list of messages be sorted with Collections.sort. All ordering is left to
 * Friend.compareTime, applied to the adddate strings.
 */
package com.dalvario.dgq.entity.message;

import java.io.Serializable;

/**
 * 一条聊天消息; 排序时按发送时间, 早的在前
 */
public class MessageInfo implements Serializable, Comparable<MessageInfo> {
	/**
	 * adddate is stored as text and only ever compared through Friend.compareTime, so its format
	 * must be one that method can read; changing the format here changes the sort order.
	 */
	private String adddate;
	private int appThid;
	private String bigimage;
	private String content;
	private int contentType;
	private int friendUid;
	private String headImage_url;
	private int isShowTime;
	private int messageType;
	private String mid;
	private int myUid;
	private String post_content;
	private String post_image;
	private int send_status;
	private int sex;
	private String sn;
	private int thid;
	private int tid;
	private int voicetime;
	/**
	 * playVoice defaults to false. It is not transient, so it is written out with the rest of the
	 * object when serialized.
	 */
	private boolean playVoice;

	public String getAdddate() {
		return adddate;
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}

	public int getAppThid() {
		return appThid;
	}

	public void setAppThid(int appThid) {
		this.appThid = appThid;
	}

	public String getBigimage() {
		return bigimage;
	}

	public void setBigimage(String bigimage) {
		this.bigimage = bigimage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getFriendUid() {
		return friendUid;
	}

	public void setFriendUid(int friendUid) {
		this.friendUid = friendUid;
	}

	public String getHeadImage_url() {
		return headImage_url;
	}

	public void setHeadImage_url(String headImage_url) {
		this.headImage_url = headImage_url;
	}

	public int getIsShowTime() {
		return isShowTime;
	}

	public void setIsShowTime(int isShowTime) {
		this.isShowTime = isShowTime;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMid() {
		return mid;
	}

	public int getMyUid() {
		return myUid;
	}

	public void setMyUid(int myUid) {
		this.myUid = myUid;
	}

	public String getPost_content() {
		return post_content;
	}

	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}

	public String getPost_image() {
		return post_image;
	}

	public void setPost_image(String post_image) {
		this.post_image = post_image;
	}

	public int getSend_status() {
		return send_status;
	}

	public void setSend_status(int send_status) {
		this.send_status = send_status;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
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

	public int getVoicetime() {
		return voicetime;
	}

	/**
	 * voicetime takes an int, unlike the long voicetime in IMUser.
	 */
	public void setVoicetime(int voicetime) {
		this.voicetime = voicetime;
	}

	public boolean isPlayVoice() {
		return playVoice;
	}

	public void setPlayVoice(boolean playVoice) {
		this.playVoice = playVoice;
	}

	/** 按发送时间, 早的在前 */
	@Override
	public int compareTo(MessageInfo another) {
		// compareTo adds no tie-breaking of its own, so messages with equal adddate get whatever
		// Friend.compareTime returns for equal inputs. Reading another.adddate throws
		// NullPointerException if another is null.
		return Friend.compareTime(adddate, another.adddate);
	}
}
