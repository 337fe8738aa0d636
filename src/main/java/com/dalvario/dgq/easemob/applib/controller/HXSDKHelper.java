/*
 * Holds app-wide chat SDK state behind a single instance. The SDK is initialized once per
 * application context, and the notifier is created at the same time. Three flags record whether
 * groups, contacts and the black list have been fetched from the server. Each fetch runs on its
 * own new thread, sets its flag only when it succeeded while the user is still logged in, and then
 * reports through an optional callback. The notify methods can also set the flags directly, and
 * reset clears all three before logging out.
 */
package com.dalvario.dgq.easemob.applib.controller;

import android.content.Context;

import com.dalvario.dgq.easemob.applib.model.HXNotifier;
import com.dalvario.dgq.easemob.hxchat.JLLHXSDKHelper;
import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * 环信SDK帮助类: 初始化SDK, 从服务器同步群组、联系人、黑名单, 通知栏提醒
 */
public abstract class HXSDKHelper {

	/**
	 * The one instance. The constructor assigns it, so constructing any subclass replaces it.
	 */
	private static HXSDKHelper me = null;

	protected Context appContext = null;

	protected HXNotifier notifier = null;

	private boolean isGroupsSyncedWithServer = false;
	private boolean isContactsSyncedWithServer = false;
	private boolean isBlackListSyncedWithServer = false;

	/**
	 * Registering in the constructor is what lets getInstance build the subclass and still return
	 * it.
	 */
	protected HXSDKHelper() {
		me = this;
	}

	/**
	 * When no instance exists, a JLLHXSDKHelper is built only for its side effect of setting me.
	 * The last constructed helper is the one returned.
	 */
	public static synchronized HXSDKHelper getInstance() {
		if (me == null) {
			new JLLHXSDKHelper();
		}
		return me;
	}

	/**
	 * 初始化环信SDK, 只执行一次
	 */
	public synchronized void onInit(Context context) {
		// A repeat call with the same application context returns early, so the SDK and notifier
		// are set up once. A different context initializes again and replaces the notifier.
		if (appContext == context.getApplicationContext()) {
			return;
		}
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		// Auto login is turned on right after init, before any other SDK call made here.
		EMChat.getInstance().setAutoLogin(true);
		notifier = new HXNotifier(appContext);
	}

	public Context getAppContext() {
		return appContext;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	public void asyncFetchGroupsFromServer(final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
					// If the user logged out during the fetch, the thread returns silently. The
					// flag keeps its old value and the callback is never invoked.
					if (!EMChat.getInstance().isLoggedIn()) {
						return;
					}
					isGroupsSyncedWithServer = true;
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (EaseMobException e) {
					// A failure clears the flag and forwards the SDK error code and text. A null
					// callback is allowed in every branch.
					isGroupsSyncedWithServer = false;
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.toString());
					}
				}
			}
		}.start();
	}

	public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Contacts follow the same pattern as groups but hand the fetched usernames to
					// onSuccess. The black list fetch below works the same way.
					List<String> usernames = EMContactManager.getInstance().getContactUserNames();
					if (!EMChat.getInstance().isLoggedIn()) {
						return;
					}
					isContactsSyncedWithServer = true;
					if (callback != null) {
						callback.onSuccess(usernames);
					}
				} catch (EaseMobException e) {
					isContactsSyncedWithServer = false;
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.toString());
					}
				}
			}
		}.start();
	}

	public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					List<String> usernames = EMContactManager.getInstance()
							.getBlackListUsernamesFromServer();
					if (!EMChat.getInstance().isLoggedIn()) {
						return;
					}
					isBlackListSyncedWithServer = true;
					if (callback != null) {
						callback.onSuccess(usernames);
					}
				} catch (EaseMobException e) {
					isBlackListSyncedWithServer = false;
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.toString());
					}
				}
			}
		}.start();
	}

	/**
	 * These setters only overwrite their flag. Despite their names, they call no listeners.
	 */
	public void noitifyGroupSyncListeners(boolean success) {
		isGroupsSyncedWithServer = success;
	}

	public void notifyContactsSyncListener(boolean success) {
		isContactsSyncedWithServer = success;
	}

	public void notifyBlackListSyncListener(boolean success) {
		isBlackListSyncedWithServer = success;
	}

	public boolean isGroupsSyncedWithServer() {
		return isGroupsSyncedWithServer;
	}

	public boolean isContactsSyncedWithServer() {
		return isContactsSyncedWithServer;
	}

	public boolean isBlackListSyncedWithServer() {
		return isBlackListSyncedWithServer;
	}

	/**
	 * 群组与联系人同步完成, 通知SDK可以接收事件
	 */
	public synchronized void notifyForRecevingEvents() {
		EMChat.getInstance().setAppInited();
	}

	/**
	 * 退出登录时重置同步状态
	 */
	public void reset() {
		// All three flags are cleared first, then the SDK session is logged out. The notifier is
		// not reset here.
		isGroupsSyncedWithServer = false;
		isContactsSyncedWithServer = false;
		isBlackListSyncedWithServer = false;
		EMChatManager.getInstance().logout();
	}
}
