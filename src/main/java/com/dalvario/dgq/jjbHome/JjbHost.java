/*
 * Mode switching stores the mode, mirrors it into BaseApp, then starts the matching activity.
 * putCache stores shared objects in BaseApp's data table.
 */
package com.dalvario.dgq.jjbHome;

import android.content.Context;
import android.content.Intent;

import com.dalvario.app.calender.CalenderActivity;
import com.dalvario.app.zhgs.WorkingHour.view.WorkingHourSetActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.modules.xiaoshigong.calendar.Calendar_xsg_Activity;

/**
 * 记加班首页（JjbFragment）的宿主：页所在的 Context、三种记录模式的切换和页间缓存。
 * 没有放首页的 Tab，模式切换就打开该模式的记录页，并记下当前模式（"jjb_mode"：1 加班、2 工时、3 小时工）。
 */
public class JjbHost {

	public static final String KEY_MODE = "jjb_mode";

	public Context context;

	public JjbHost(Context context) {
		this.context = context;
	}

	public void switchToOvertimeMode() {
		open(1, CalenderActivity.class);
	}

	public void switchToWorkHourMode() {
		open(2, WorkingHourSetActivity.class);
	}

	public void switchToHourlyMode() {
		open(3, Calendar_xsg_Activity.class);
	}

	/** 页间共享的对象（如检查更新的结果），放进 BaseApp 的数据表 */
	public void putCache(String key, Object value) {
		BaseApp.getInstance().setDataTable(key, value);
	}

	private void open(int mode, Class<?> screen) {
		// The mode is stored before the null-context check, so the setting and BaseApp change even
		// when no screen can be opened. Example: switchToHourlyMode stores 3 and calls setMode(2).
		AppSettings.getInstance().putInt(KEY_MODE, mode);
		// 首页与换背景读的 BaseApp.workMode：0 加班、1 综合工时、2 小时工
		BaseApp.getInstance().setMode(mode - 1);
		// With a null context the mode still changes, but no screen is opened.
		if (context != null) {
			Intent intent = new Intent(context, screen);
			// NEW_TASK lets startActivity succeed when the held context is not an activity, such
			// as the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
