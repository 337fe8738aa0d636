package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.chat.EMChat;

/**
 * 聊天登录状态检查(新版界面用), 由HXRegLogin登录环信
 */
public class ChatLoginChecker {

	private static ChatLoginChecker checker;

	public static synchronized ChatLoginChecker getInstance() {
		if (checker == null) {
			checker = new ChatLoginChecker();
		}
		return checker;
	}

	public static boolean isLoggedIn() {
		return HXRegLogin.hxIsLogin();
	}

	/**
	 * 未登录聊天时登录
	 */
	public void checkLoginState() {
		HXRegLogin.getInstance().dgqRegToHX();
	}

	/**
	 * 账号变了: 退出聊天再用新账号登录
	 */
	public void resetLoginState() {
		if (EMChat.getInstance().isLoggedIn()) {
			HXRegLogin.getInstance().hxLogout();
		}
		HXRegLogin.getInstance().dgqRegToHX();
	}
}
