/*
 * Lazily created, process-wide singleton that holds strong references to the registered Activity
 * objects in insertion order.
 */
package com.dalvario.app.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记加班页面的登记：每个页面创建时登记，销毁时移除。
 */
public class SysApplication {

	private static SysApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * Adding the same activity twice stores it twice, and remove drops only the first copy, so
	 * every add needs its own remove.
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
