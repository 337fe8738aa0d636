/*
 * Keeps one static wrapper over the private "lc_preferences" store and writes string values into
 * it. getInstance builds a new wrapper whenever the activity's application context is not the one
 * the current wrapper was built from.
 */
package com.dalvario.modules.licai.Common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.base.CustomBaseActivity;

/**
 * 理财页面保存的产品信息
 */
public class LcPreferences {
	private static LcPreferences instance;
	private final SharedPreferences preferences;
	/** 所属的应用对象：应用重新创建后换一个新的实例 */
	private final Context appContext;

	private LcPreferences(Context context) {
		appContext = context.getApplicationContext();
		preferences = context.getApplicationContext().getSharedPreferences("lc_preferences", Context.MODE_PRIVATE);
	}

	public static LcPreferences getInstance(CustomBaseActivity activity) {
		// The contexts are compared by reference, so any application context other than the stored
		// one causes a rebuild.
		if (instance == null || instance.appContext != activity.getApplicationContext()) {
			instance = new LcPreferences(activity);
		}
		return instance;
	}

	public void put(String key, String value) {
		// commit writes to storage on the calling thread before it returns.
		preferences.edit().putString(key, value).commit();
	}
}
