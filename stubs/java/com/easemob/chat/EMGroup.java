// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMGroup (the SDK isn't served).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	String groupId;
	String groupName;
	String description;
	String owner;
	boolean isPublic;
	final List<String> members = new ArrayList<String>();

	public EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public synchronized int getAffiliationsCount() {
		return members.size();
	}

	@Override
	public String toString() {
		return groupName;
	}
}
