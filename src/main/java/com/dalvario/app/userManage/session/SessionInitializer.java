/*
 * Holds the logged-in JjbUser as a lazily created singleton. getInstance() creates it and calls
 * initialize(), whose own getInstance() call returns the just-assigned instance; initialize() can
 * be called again to reload the user from jjb_session and then overlay uid and mobile from
 * BaseApp.userBaseInfos when it reports a login.
 */
package com.dalvario.app.userManage.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.app.userManage.model.JjbUser;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dbmanager.UserBaseInfos;
import com.google.gson.Gson;

/**
 * 记加班的登录用户（JjbUser）。initialize() 从本地存储读出当前用户，
 * 未登录时为 "Guest_User"。
 */
public class SessionInitializer {

	public static final String PREFERENCE_NAME = "jjb_session";
	public static final String KEY_USER = "user";

	private static SessionInitializer instance;

	/** 当前用户 */
	public JjbUser user = new JjbUser();

	public static synchronized SessionInitializer getInstance() {
		if (instance == null) {
			instance = new SessionInitializer();
			initialize();
		}
		return instance;
	}

	/**
	 * 从本地存储重新读出当前用户
	 */
	public static void initialize() {
		SessionInitializer session = getInstance();
		SharedPreferences sp = BaseApp.getAppContext().getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		String json = sp.getString(KEY_USER, "");
		JjbUser user = null;
		if (json.length() > 0) {
			try {
				user = new Gson().fromJson(json, JjbUser.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty or unparsable stored value yields a fresh JjbUser, never null.
		session.user = user == null ? new JjbUser() : user;
		// 应用只有一个用户：无论从哪个登录界面登录、手机号换了之后，读的都是打工圈的这一个
		UserBaseInfos one = BaseApp.userBaseInfos;
		if (one != null && one.isLogin) {
			session.user.jjbUid = String.valueOf(one.uid);
			session.user.mobile = one.mobile;
		}
	}
}
