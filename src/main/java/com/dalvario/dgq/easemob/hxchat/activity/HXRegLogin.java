/*
 * Logs the current app user into the chat SDK, using the uid as text for the account name and a
 * value derived from that same text as the password. hxIsLogin checks that the SDK session belongs
 * to this user, dgqRegToHX logs in only when it does not, and hxLogout leaves teardown to
 * HXSDKHelper.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.util.Log;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.applib.controller.HXSDKHelper;
import com.dalvario.dgq.security.MD5;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 用本应用的账号登录环信聊天: 环信用户名为uid
 */
public class HXRegLogin {

	private static HXRegLogin hxRegLogin;

	public static synchronized HXRegLogin getInstance() {
		if (hxRegLogin == null) {
			hxRegLogin = new HXRegLogin();
		}
		return hxRegLogin;
	}

	/**
	 * 环信是否已用当前账号登录
	 */
	public static boolean hxIsLogin() {
		if (!EMChat.getInstance().isLoggedIn() || !BaseApp.isLogin()) {
			return false;
		}
		// An open chat session for another account, e.g. current user "17" while uid is 42, counts
		// as not logged in.
		return String.valueOf(BaseApp.userBaseInfos.uid).equals(
				EMChatManager.getInstance().getCurrentUser());
	}

	/**
	 * 已登录本应用而环信未登录时, 登录环信
	 */
	public void dgqRegToHX() {
		if (!BaseApp.isLogin() || hxIsLogin()) {
			return;
		}
		HXSDKHelper.getInstance().onInit(BaseApp.getAppContext());
		String username = String.valueOf(BaseApp.userBaseInfos.uid);
		String password = MD5.MD5_32(username);
		// Asynchronous: the method returns at once, and a failure is only logged, so the next call
		// simply tries again.
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				Log.i("HXRegLogin", "hx login failed: " + message);
			}
		});
	}

	/**
	 * 退出环信
	 */
	public void hxLogout() {
		HXSDKHelper.getInstance().reset();
	}
}
