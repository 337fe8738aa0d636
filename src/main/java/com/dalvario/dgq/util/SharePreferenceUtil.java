/*
 * Keeps one instance over a private preferences file and offers typed get, set and remove for
 * strings, booleans and ints; every write is committed right away.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 打工圈的本地存储 (SharedPreferences "dgq_sp"): 登录信息、设备号、各种开关
 */
public class SharePreferenceUtil {
	private static final String PREFS_NAME = "dgq_sp";
	private static SharePreferenceUtil instance;
	private SharedPreferences sp;
	/** 所属的应用对象：应用重新创建后换一个新的实例 */
	private Context appContext;

	private SharePreferenceUtil(Context context) {
		appContext = context.getApplicationContext();
		sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharePreferenceUtil getInstance(Context context) {
		// The instance is rebuilt when the caller's application context is not the stored one, so
		// a new application object never reads through an old one.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new SharePreferenceUtil(context);
		}
		return instance;
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void setValue(String key, String value) {
		// commit writes to disk before it returns and blocks the calling thread; reading a key as
		// a different type from the one it was stored with makes SharedPreferences throw
		// ClassCastException.
		sp.edit().putString(key, value).commit();
	}

	public void setValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void setValue(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
