// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChat (the SDK isn't served): its start-up
// calls have nothing to start (EMChatManager's chat service is in memory); isLoggedIn asks it.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static EMChat sInstance;

	public static synchronized EMChat getInstance() {
		if (sInstance == null) {
			sInstance = new EMChat();
		}
		return sInstance;
	}

	public void init(Context context) {
	}

	/**
	 * Ignored: unlike the SDK, no earlier user is logged in again at init.
	 */
	public void setAutoLogin(boolean autoLogin) {
	}

	public void setAppInited() {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
