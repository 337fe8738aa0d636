// Stand-in for Easemob chat SDK 2.x com.easemob.EMGroupChangeListener (the SDK isn't served).
package com.easemob;

public interface EMGroupChangeListener {
	void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

	void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

	void onApplicationAccept(String groupId, String groupName, String accepter);

	void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

	void onInvitationAccpted(String groupId, String inviter, String reason);

	void onInvitationDeclined(String groupId, String invitee, String reason);

	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);
}
