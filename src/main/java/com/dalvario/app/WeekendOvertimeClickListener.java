/*
 * Click handler for the rest-day overtime wage field: every click passes the activity and its
 * weekendOvertimeText to the static selectTextView, with false.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 选中休息日加班时薪，弹出数字键盘
 */
final class WeekendOvertimeClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	WeekendOvertimeClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Salary_times_setup_Activity.selectTextView(activity,
				activity.weekendOvertimeText, false);
	}
}
