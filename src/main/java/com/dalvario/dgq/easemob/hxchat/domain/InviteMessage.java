/*
 * Holds one friend or group notification as written to and read from the invite table by
 * HXDBManager. id is that table's autoincrement key, filled in on read, and status travels as its
 * ordinal.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * 好友申请、群邀请等通知消息
 */
public class InviteMessage {
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;
	private int id;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * HXDBManager saves ordinal() and reads values()[n], so new constants must go at the end and
	 * existing ones must not move, or stored rows change meaning.
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 对方同意了你的邀请 */
		BEAGREED,
		/** 对方申请加入群 */
		BEAPPLYED
	}
}
