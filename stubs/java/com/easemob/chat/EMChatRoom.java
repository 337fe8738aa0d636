// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChatRoom (the SDK isn't served).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
	final List<String> members = new ArrayList<String>();

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
