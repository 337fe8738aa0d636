// Stand-in for Easemob chat SDK 2.x com.easemob.chat.CmdMessageBody (the SDK isn't served).
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
