// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChatRoom (the SDK isn't served).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
	String id;
	String name;
	String description;
	String owner;
	final List<String> members = new ArrayList<String>();

	public EMChatRoom(String id) {
		this.id = id;
		this.name = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public synchronized int getAffiliationsCount() {
		return members.size();
	}
}
