// Stand-in for Easemob chat SDK 2.x com.easemob.chat.EMChat (the SDK isn't served): start-up of the
// in-memory chat service of EMChatManager.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static EMChat sInstance;
	private Context appContext;
	private boolean autoLogin = true;
	private boolean debugMode;

	public static synchronized EMChat getInstance() {
		if (sInstance == null) {
			sInstance = new EMChat();
		}
		return sInstance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAppInited() {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
