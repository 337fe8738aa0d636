/*
 * Makes the holiday overtime wage field the keypad target. It passes false, as every wage field
 * does; the multiplier fields pass true.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 选中节假日加班时薪，弹出数字键盘
 */
final class HolidayOvertimeClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	HolidayOvertimeClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Salary_times_setup_Activity.selectTextView(activity,
				activity.holidayOvertimeText, false);
	}
}
