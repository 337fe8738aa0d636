/*
 * After login, register or bind, turns the server's user data into a JjbUser, stores it and the
 * session, and signs in to the shared login, the chat socket and Easemob. It also provides logout
 * and the last mobile used. It shares its preferences with SessionInitializer, which is re-run
 * after every change so the current user matches what was stored.
 */
package com.dalvario.app.loginManage.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.activeandroid.Cache;
import com.dalvario.app.net.JjbApi;
import com.dalvario.app.userManage.model.JjbUser;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 登录、注册、绑定成功后保存服务器给的用户和会话，当前用户随之更新
 */
public class AccountStore {

	static final String KEY_LAST_MOBILE = "last_login_mobile";

	/**
	 * @param data 回复中的 data：uid、mobile、nickname、session 等
	 */
	public static JjbUser save(JSONObject data) {
		JjbUser user = new JjbUser();
		// Both fields come from uid but default differently: when uid is missing, id is "" and
		// jjbUid is "Guest_User".
		user.id = data.optString("uid", "");
		user.jjbUid = data.optString("uid", "Guest_User");
		user.dgqUid = data.optString("dgq_uid", "");
		user.mobile = data.optString("mobile", "");
		user.nickname = data.optString("nickname", "");
		user.sex = data.optInt("sex", 0);
		user.qqOpenid = data.optString("qq_openid", "");
		user.isReg = 1;
		// The session is set before the user is saved and SessionInitializer runs, so anything
		// those steps start has the new session.
		JjbApi.setSession(data.optString("session", ""));
		// commit is synchronous, so SessionInitializer.initialize below reads the user just
		// written. The mobile is saved too, so the login screen can offer it next time.
		Cache.getContext().getSharedPreferences(SessionInitializer.PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit()
				.putString(SessionInitializer.KEY_USER, new Gson().toJson(user))
				.putString(KEY_LAST_MOBILE, user.mobile).commit();
		SessionInitializer.initialize();
		// 应用只有一个登录：与打工圈的登录（LoginActivity）一样保存登录信息、登录聊天Socket和环信
		new LoginAPI(Cache.getContext()).getResult("{\"data\":" + data + "}");
		LocalBroadcastManager.getInstance(Cache.getContext()).sendBroadcast(new Intent("needLoginSocket"));
		HXRegLogin.getInstance().dgqRegToHX();
		return user;
	}

	/** 打工圈退出登录（UserBaseInfos.Logout）时记加班的用户、理财账号的状态和环信一起退出 */
	public static void logout() {
		Cache.getContext().getSharedPreferences(SessionInitializer.PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit().remove(SessionInitializer.KEY_USER).commit();
		SessionInitializer.initialize();
		BaseApp.licaiInfo.clear();
		HXRegLogin.getInstance().hxLogout();
	}

	/**
	 * Returns "" when nobody has logged in on this install.
	 */
	public static String getLastMobile() {
		return Cache.getContext().getSharedPreferences(SessionInitializer.PREFERENCE_NAME,
				Context.MODE_PRIVATE).getString(KEY_LAST_MOBILE, "");
	}
}
