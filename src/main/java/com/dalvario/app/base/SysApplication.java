package com.dalvario.app.base;

import android.app.Activity;

import com.dalvario.dgq.base.BaseApp;

/**
 * 记加班页面的登记，与 BaseApp.ActivityTracker 是同一份页面列表
 */
public class SysApplication {

	private static SysApplication instance;

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		BaseApp.ActivityTracker.getInstance().add(activity);
	}

	public void removeActivity(Activity activity) {
		BaseApp.ActivityTracker.getInstance().remove(activity);
	}
}
