// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChatManager (the SDK isn't served): a chat
// service kept in this process's memory. Each account has its conversations; a message sent is
// stored in the sender's conversation and, as a received and unread copy, in each receiver's
// (the peer, or the members of the group or chat room). A receiver who is the logged-in user hears
// it at once (EventNewMessage); the others hear it at their next login (EventOfflineMessage).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static EMChatManager sInstance;

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private final Map<String, List<EMMessage>> offlineMessages = new HashMap<String, List<EMMessage>>();
	private final Map<String, EMChatRoom> chatRooms = new HashMap<String, EMChatRoom>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private final EMChatOptions chatOptions = new EMChatOptions();
	private volatile String currentUser;

	public static synchronized EMChatManager getInstance() {
		if (sInstance == null) {
			sInstance = new EMChatManager();
		}
		return sInstance;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	/**
	 * Logs in; an account this process hasn't seen is taken as registered with the password given
	 * (the app's server makes the chat accounts), a known one must give its password.
	 */
	public void login(String username, String password, EMCallBack callback) {
		List<EMMessage> offline;
		synchronized (this) {
			String known = accounts.get(username);
			if (username == null || username.length() == 0 || (known != null && !known.equals(password))) {
				callback.onError(EMError.INVALID_PASSWORD_USERNAME, "invalid password or username");
				return;
			}
			accounts.put(username, password);
			currentUser = username;
			offline = offlineMessages.remove(username);
		}
		// Unlike the SDK, which logs in over the network and calls back on its own thread, the
		// callback and the connection and offline-message listeners all run on the caller's thread
		// before login returns.
		callback.onSuccess();
		for (EMConnectionListener listener : connectionListeners()) {
			listener.onConnected();
		}
		if (offline != null && !offline.isEmpty()) {
			notify(EMNotifierEvent.Event.EventOfflineMessage, offline);
		}
	}

	public void logout() {
		synchronized (this) {
			currentUser = null;
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Like login, this runs wholly on the caller's thread: the copies are stored, a listener of
	 * the logged-in user hears EventNewMessage, and then the callback runs, all before return; the
	 * SDK sends in the background.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (send(message)) {
			if (callback != null) {
				callback.onSuccess();
			}
		} else if (callback != null) {
			callback.onError(EMError.GENERAL_ERROR, "not logged in");
		}
	}

	private boolean send(EMMessage message) {
		List<EMMessage> heardNow = new ArrayList<EMMessage>();
		synchronized (this) {
			if (currentUser == null || message.to == null) {
				return false;
			}
			message.from = currentUser;
			message.direct = EMMessage.Direct.SEND;
			message.unread = false;
			conversation(currentUser, message.to, EMConversation.typeOf(message.chatType)).addMessage(message);
			for (String receiver : receivers(message)) {
				EMMessage copy = message.receivedCopy();
				String with = message.chatType == EMMessage.ChatType.Chat ? message.from : message.to;
				conversation(receiver, with, EMConversation.typeOf(message.chatType)).addMessage(copy);
				if (receiver.equals(currentUser)) {
					heardNow.add(copy);
				} else {
					List<EMMessage> list = offlineMessages.get(receiver);
					if (list == null) {
						list = new ArrayList<EMMessage>();
						offlineMessages.put(receiver, list);
					}
					list.add(copy);
				}
			}
		}
		for (EMMessage copy : heardNow) {
			notify(EMNotifierEvent.Event.EventNewMessage, copy);
		}
		return true;
	}

	private List<String> receivers(EMMessage message) {
		List<String> receivers = new ArrayList<String>();
		if (message.chatType == EMMessage.ChatType.Chat) {
			if (message.to != null) {
				receivers.add(message.to);
			}
			return receivers;
		}
		List<String> members;
		if (message.chatType == EMMessage.ChatType.GroupChat) {
			EMGroup group = EMGroupManager.getInstance().getGroup(message.to);
			members = group != null ? group.getMembers() : new ArrayList<String>();
		} else {
			EMChatRoom room = chatRooms.get(message.to);
			members = room != null ? room.getMembers() : new ArrayList<String>();
		}
		for (String member : members) {
			if (!member.equals(message.from)) {
				receivers.add(member);
			}
		}
		return receivers;
	}

	/** Stores a message in the logged-in user's conversation without sending it. */
	public synchronized void saveMessage(EMMessage message) {
		String with;
		if (message.chatType != EMMessage.ChatType.Chat) {
			with = message.to;
		} else {
			with = message.direct == EMMessage.Direct.RECEIVE ? message.from : message.to;
		}
		if (with == null) {
			return;
		}
		conversation(currentUser, with, EMConversation.typeOf(message.chatType)).addMessage(message);
	}

	public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		return conversation(currentUser, username, type);
	}

	/** The logged-in user's conversations by user, group or room id. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(store(currentUser));
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : store(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public synchronized boolean clearConversation(String username) {
		EMConversation conversation = store(currentUser).get(username);
		if (conversation == null) {
			return false;
		}
		conversation.clear();
		return true;
	}

	/**
	 * Empty: unlike the SDK, which loads conversations from its local database, conversations here
	 * live only in this process's memory and none outlive it.
	 */
	public void loadAllConversations() {
	}

	public void activityResumed() {
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, new ArrayList<EMNotifierEvent.Event>(Arrays.asList(events)));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
		EMChatRoom room;
		synchronized (this) {
			if (currentUser == null) {
				room = null;
			} else {
				room = chatRooms.get(roomId);
				if (room == null) {
					room = new EMChatRoom();
					chatRooms.put(roomId, room);
				}
				synchronized (room) {
					if (!room.members.contains(currentUser)) {
						room.members.add(currentUser);
					}
				}
			}
		}
		if (callback == null) {
			return;
		}
		if (room != null) {
			callback.onSuccess(room);
		} else {
			callback.onError(EMError.GENERAL_ERROR, "not logged in");
		}
	}

	public synchronized void leaveChatRoom(String roomId) {
		EMChatRoom room = chatRooms.get(roomId);
		if (room != null) {
			synchronized (room) {
				room.members.remove(currentUser);
			}
		}
	}

	private Hashtable<String, EMConversation> store(String account) {
		String key = account != null ? account : "";
		Hashtable<String, EMConversation> store = conversations.get(key);
		if (store == null) {
			store = new Hashtable<String, EMConversation>();
			conversations.put(key, store);
		}
		return store;
	}

	private EMConversation conversation(String account, String with, EMConversation.EMConversationType type) {
		Hashtable<String, EMConversation> store = store(account);
		EMConversation conversation = store.get(with);
		if (conversation == null) {
			conversation = new EMConversation(type);
			store.put(with, conversation);
		}
		return conversation;
	}

	private synchronized List<EMConnectionListener> connectionListeners() {
		return new ArrayList<EMConnectionListener>(connectionListeners);
	}

	private void notify(EMNotifierEvent.Event event, Object data) {
		Map<EMEventListener, List<EMNotifierEvent.Event>> listeners;
		synchronized (this) {
			listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>(eventListeners);
		}
		for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
			if (entry.getValue().contains(event)) {
				entry.getKey().onEvent(new EMNotifierEvent(event, data));
			}
		}
	}
}
