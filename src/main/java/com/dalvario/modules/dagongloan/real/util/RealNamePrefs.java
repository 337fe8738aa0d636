/*
 * Wraps one private SharedPreferences file, dgd_realname, that holds string values for the
 * face-verification page.
 */
package com.dalvario.modules.dagongloan.real.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 人脸识别页的本地设置 */
public class RealNamePrefs {

	private final SharedPreferences prefs;

	public RealNamePrefs(Context context) {
		prefs = context.getSharedPreferences("dgd_realname", Context.MODE_PRIVATE);
	}

	/** 没有时为 null */
	public String getString(String key) {
		return prefs.getString(key, null);
	}

	/**
	 * commit writes synchronously on the calling thread, so the value is stored when this returns.
	 */
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
