/*
 * Every message, whatever its what, reloads the recent-contacts list through
 * DgqMessageActivity.reloadFriends on this handler's thread.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Message;

/**
 * 收到聊天/系统消息 (BaseApp 数据表 "messageHandler") 后重新载入最近联系人
 */
public class MessageHandler extends Handler {

	private final DgqMessageActivity fragment;

	public MessageHandler(DgqMessageActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		DgqMessageActivity.reloadFriends(fragment);
	}
}
