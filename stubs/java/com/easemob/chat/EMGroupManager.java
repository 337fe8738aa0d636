// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMGroupManager (the SDK isn't served): the groups
// of this process, in memory; getAllGroups() lists those the logged-in user is a member of, and
// EMChatManager sends a group's messages to its members.
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static EMGroupManager sInstance;

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	public static synchronized EMGroupManager getInstance() {
		if (sInstance == null) {
			sInstance = new EMGroupManager();
		}
		return sInstance;
	}

	/** No listener is ever added (nothing changes a group here), so there is none to remove. */
	public void removeGroupChangeListener(EMGroupChangeListener listener) {
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groupId != null ? groups.get(groupId) : null;
	}

	/** The groups the logged-in user is a member of. */
	public synchronized List<EMGroup> getAllGroups() {
		List<EMGroup> mine = new ArrayList<EMGroup>();
		String me = EMChatManager.getInstance().getCurrentUser();
		for (EMGroup group : groups.values()) {
			if (me != null && group.getMembers().contains(me)) {
				mine.add(group);
			}
		}
		return mine;
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		// No server is asked here: once me() finds a logged-in user, the in-memory getAllGroups()
		// comes back, and otherwise EaseMobException is thrown.
		me();
		return getAllGroups();
	}

	/**
	 * Does nothing in this stub, since the groups live only in memory; the SDK loads the saved
	 * groups from its local store here.
	 */
	public void loadAllGroups() {
	}

	private static String me() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}
}
