/*
 * Adds a most-recent-first list of activities to the chat SDK helper. Constructing it registers it
 * as the helper instance.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.app.Activity;

import com.dalvario.dgq.easemob.applib.controller.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用的环信SDK帮助类: 记录前台的界面
 */
public class JLLHXSDKHelper extends HXSDKHelper {

	/**
	 * 前台的界面, 最上面的在最前
	 */
	protected List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Duplicates are ignored, so pushing an activity that is already present does not move it to
	 * the front.
	 */
	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
}
