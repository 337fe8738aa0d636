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
import java.util.UUID;

public class EMGroupManager {
	private static EMGroupManager sInstance;

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private final List<EMGroupChangeListener> listeners = new ArrayList<EMGroupChangeListener>();

	public static synchronized EMGroupManager getInstance() {
		if (sInstance == null) {
			sInstance = new EMGroupManager();
		}
		return sInstance;
	}

	public synchronized void addGroupChangeListener(EMGroupChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeGroupChangeListener(EMGroupChangeListener listener) {
		listeners.remove(listener);
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired,
			int maxUsers) throws EaseMobException {
		return create(groupName, desc, members, true);
	}

	public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite,
			int maxUsers) throws EaseMobException {
		return create(groupName, desc, members, false);
	}

	private synchronized EMGroup create(String groupName, String desc, String[] members, boolean isPublic)
			throws EaseMobException {
		String owner = me();
		EMGroup group = new EMGroup(UUID.randomUUID().toString().replace("-", ""));
		group.groupName = groupName;
		group.description = desc;
		group.owner = owner;
		group.isPublic = isPublic;
		group.members.add(owner);
		add(group, members);
		groups.put(group.groupId, group);
		return group;
	}

	public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
		me();
		add(existing(groupId), newMembers);
	}

	public synchronized void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		me();
		EMGroup group = existing(groupId);
		synchronized (group) {
			group.members.remove(username);
		}
	}

	public synchronized void joinGroup(String groupId) throws EaseMobException {
		add(existing(groupId), new String[] { me() });
	}

	public synchronized void exitFromGroup(String groupId) throws EaseMobException {
		String me = me();
		EMGroup group = existing(groupId);
		synchronized (group) {
			group.members.remove(me);
		}
	}

	public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
		me();
		existing(groupId);
		groups.remove(groupId);
	}

	public synchronized void changeGroupName(String groupId, String newName) throws EaseMobException {
		me();
		existing(groupId).groupName = newName;
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groupId != null ? groups.get(groupId) : null;
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return existing(groupId);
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
		me();
		return getAllGroups();
	}

	public void loadAllGroups() {
	}

	private EMGroup existing(String groupId) throws EaseMobException {
		EMGroup group = getGroup(groupId);
		if (group == null) {
			throw new EaseMobException("group " + groupId + " not found");
		}
		return group;
	}

	private static void add(EMGroup group, String[] members) {
		if (members == null) {
			return;
		}
		synchronized (group) {
			for (String member : members) {
				if (member != null && !group.members.contains(member)) {
					group.members.add(member);
				}
			}
		}
	}

	private static String me() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}
}
