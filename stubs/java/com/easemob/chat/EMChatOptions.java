// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChatOptions (the SDK isn't served): the
// notification settings, all on as the SDK starts them (the stand-in shows no notifications and
// plays no sound).
package com.easemob.chat;

public class EMChatOptions {
	private boolean notifyBySoundAndVibrate = true;
	private boolean noticeBySound = true;
	private boolean noticedByVibrate = true;

	public boolean getNotificationEnable() {
		return notifyBySoundAndVibrate;
	}

	public boolean getNoticedBySound() {
		return noticeBySound;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}
}
