/*
 * Makes the workday overtime wage field the keypad target. It passes false, like the other wage
 * fields.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 选中工作日加班时薪，弹出数字键盘
 */
final class NormalOvertimeClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	NormalOvertimeClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Salary_times_setup_Activity.selectTextView(activity,
				activity.normalOvertimeText, false);
	}
}
