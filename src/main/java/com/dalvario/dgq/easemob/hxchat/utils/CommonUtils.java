/*
 * Reads the class name of the activity at the top of the foreground task.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CommonUtils {

	/**
	 * 最上面的界面的类名, 没有时为""
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is requested; with none, or no top activity, the caller gets an empty
		// string rather than null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos != null && runningTaskInfos.size() > 0
				&& runningTaskInfos.get(0).topActivity != null)
			return runningTaskInfos.get(0).topActivity.getClassName();
		else
			return "";
	}
}
