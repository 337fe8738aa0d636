/*
 * Static shortcuts to the AppSettings singleton for boolean flags. putValue performs the same
 * write as putBoolean.
 */
package com.dalvario.app;

import com.dalvario.dgq.util.AppSettings;

/**
 * 月工资各编辑界面的首次提示开关（红点等）
 */
class SharedPrefs {

	static boolean getBoolean(String key, boolean defValue) {
		return AppSettings.getInstance().getBoolean(key, defValue);
	}

	static void putBoolean(String key, boolean value) {
		AppSettings.getInstance().putBoolean(key, value);
	}

	static void putValue(String key, boolean value) {
		putBoolean(key, value);
	}
}
