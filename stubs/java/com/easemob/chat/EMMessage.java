// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMMessage (the SDK isn't served): one chat
// message with its body, ends and extra attributes.
package com.easemob.chat;

import java.util.Hashtable;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		/**
		 * Only TXT exists in this stub; the SDK also has image, voice, video, location, file and
		 * command types.
		 */
		TXT
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	ChatType chatType = ChatType.Chat;
	MessageBody body;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	boolean unread;
	Hashtable<String, Object> attributes = new Hashtable<String, Object>();

	EMMessage(Direct direct) {
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(Direct.RECEIVE);
		message.to = EMChatManager.getInstance().getCurrentUser();
		message.unread = true;
		return message;
	}

	/** A copy as the receiving side holds it. */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(Direct.RECEIVE);
		copy.chatType = chatType;
		copy.body = body;
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.unread = true;
		copy.attributes = new Hashtable<String, Object>(attributes);
		return copy;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setReceipt(String username) {
		to = username;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value != null ? value.toString() : defaultValue;
	}
}
