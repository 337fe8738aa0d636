/*
 * Wraps the private SharedPreferences file "dgq_sp" for the whole process. Typed getters return
 * the stored value or the given default. Every write is committed immediately. get and save are
 * alternate names for the string and boolean calls.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.dgq.base.BaseApp;

/**
 * 应用设置: 新界面用的名字, 和 SharePreferenceUtil 是同一个存储 (SharedPreferences "dgq_sp")
 */
public class AppSettings {
	private static final String PREFS_NAME = "dgq_sp";
	private static AppSettings instance;
	private SharedPreferences prefs;
	/** 所属的应用对象：应用重新创建后换一个新的实例 */
	private Context appContext;

	private AppSettings(Context context) {
		appContext = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized AppSettings getInstance() {
		// The cached instance is replaced when BaseApp reports a different application context, so
		// prefs always come from the current application.
		if (instance == null || instance.appContext != BaseApp.getAppContext()) {
			instance = new AppSettings(BaseApp.getAppContext());
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		// As with SharedPreferences itself, reading a key that was stored with a different type
		// throws ClassCastException.
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		// commit writes synchronously on the calling thread, so a later read, even from a new
		// instance, sees the value.
		prefs.edit().putLong(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public void save(String key, String value) {
		putString(key, value);
	}

	public void save(String key, boolean value) {
		putBoolean(key, value);
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
