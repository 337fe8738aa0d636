// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMContactManager (the SDK isn't served): the
// contacts and the blacklist of each account, in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
	private static EMContactManager sInstance;

	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	public static synchronized EMContactManager getInstance() {
		if (sInstance == null) {
			sInstance = new EMContactManager();
		}
		return sInstance;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(list(contacts, me()));
	}

	/** Blocks the user's messages; both is whether the user is kept from seeing this account too. */
	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		// The both flag is ignored in this stub, which keeps one blacklist per account either way;
		// the SDK passes it on when it blocks the user.
		List<String> blackList = list(blackLists, me());
		if (!blackList.contains(username)) {
			blackList.add(username);
		}
	}

	/**
	 * No server is asked here: this returns a copy of the same in-memory list that
	 * addUserToBlackList fills, once me() finds a logged-in user.
	 */
	public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return new ArrayList<String>(list(blackLists, me()));
	}

	public synchronized void saveBlackList(List<String> usernames) {
		List<String> blackList = list(blackLists, key());
		blackList.clear();
		if (usernames != null) {
			blackList.addAll(usernames);
		}
	}

	private static String me() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}

	private static String key() {
		String me = EMChatManager.getInstance().getCurrentUser();
		return me != null ? me : "";
	}

	private static List<String> list(Map<String, List<String>> map, String account) {
		List<String> list = map.get(account);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(account, list);
		}
		return list;
	}
}
