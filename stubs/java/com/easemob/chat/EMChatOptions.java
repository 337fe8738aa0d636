// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChatOptions (the SDK isn't served): the chat
// settings, kept as they are set (the stand-in shows no notifications and plays no sound).
package com.easemob.chat;

public class EMChatOptions {
	private boolean acceptInvitationAlways = true;
	private boolean useRoster;
	private boolean notifyBySoundAndVibrate = true;
	private boolean noticeBySound = true;
	private boolean noticedByVibrate = true;
	private boolean useSpeaker = true;

	public boolean getAcceptInvitationAlways() {
		return acceptInvitationAlways;
	}

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public boolean getUseRoster() {
		return useRoster;
	}

	public void setUseRoster(boolean value) {
		useRoster = value;
	}

	public boolean getNotificationEnable() {
		return notifyBySoundAndVibrate;
	}

	public void setNotifyBySoundAndVibrate(boolean value) {
		notifyBySoundAndVibrate = value;
	}

	public boolean getNoticedBySound() {
		return noticeBySound;
	}

	public void setNoticeBySound(boolean value) {
		noticeBySound = value;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}
}
