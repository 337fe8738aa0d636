/*
 * Reads and writes boolean flags in the private preference file jjb_preference through the
 * application context.
 */
package com.dalvario.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.dgq.base.BaseApp;

/**
 * 记加班的开关类设置（手势密码、锁定状态、首次点击等）
 */
public class PreferenceHelper {

	public static final String PREFERENCE_NAME = "jjb_preference";

	private SharedPreferences preferences;

	public PreferenceHelper() {
		preferences = BaseApp.getAppContext().getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit() writes synchronously before returning, so a read right after sees the value.
		preferences.edit().putBoolean(key, value).commit();
	}
}
