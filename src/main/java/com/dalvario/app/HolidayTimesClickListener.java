/*
 * Makes the holiday multiplier field the keypad target through selectTextView. All three
 * multiplier fields pass true, and the wage fields pass false.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 选中节假日加班倍数，弹出数字键盘
 */
final class HolidayTimesClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	HolidayTimesClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Salary_times_setup_Activity.selectTextView(activity,
				activity.holidayTimesText, true);
	}
}
