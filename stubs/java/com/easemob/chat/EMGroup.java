// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMGroup (the SDK isn't served).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	String groupId;
	String groupName;
	final List<String> members = new ArrayList<String>();

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
