/*
 * Makes the workday multiplier field the keypad target. It passes true, like the other multiplier
 * fields.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 选中工作日加班倍数，弹出数字键盘
 */
final class NormalTimesClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	NormalTimesClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Salary_times_setup_Activity.selectTextView(activity,
				activity.normalTimesText, true);
	}
}
