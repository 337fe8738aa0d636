// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMConversation (the SDK isn't served): the
// messages with one user, group or chat room, kept in memory by EMChatManager.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(EMConversationType type) {
		this.type = type;
	}

	static EMConversationType typeOf(EMMessage.ChatType chatType) {
		if (chatType == EMMessage.ChatType.GroupChat) {
			return EMConversationType.GroupChat;
		}
		return chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
	}

	public synchronized void addMessage(EMMessage message) {
		for (EMMessage old : messages) {
			if (old.msgId.equals(message.msgId)) {
				return;
			}
		}
		messages.add(message);
	}

	public synchronized void clear() {
		messages.clear();
	}
}
