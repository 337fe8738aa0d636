/*
 * Checks all six fields with MathUtils.isNumeric, then returns them to the caller as string extras
 * and finishes.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

/**
 * 完成：把三个倍数和三个加班时薪交回工资设置
 */
final class TitleClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	TitleClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] values = { activity.normalTimesText.getText().toString(),
				activity.weekendTimesText.getText().toString(),
				activity.holidayTimesText.getText().toString(),
				activity.normalOvertimeText.getText().toString(),
				activity.weekendOvertimeText.getText().toString(),
				activity.holidayOvertimeText.getText().toString() };
		// The first non-numeric field stops everything with a toast. No result is set, and the
		// screen stays open.
		for (String value : values) {
			if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(value)) {
				activity.showShortToast("请输入正确的数字");
				return;
			}
		}
		Intent data = new Intent();
		// Array order fixes the keys: indexes 0 to 2 are the workday, weekend and holiday
		// multipliers, and 3 to 5 are the matching wage fields.
		data.putExtra("times_normal", values[0]);
		data.putExtra("times_weekend", values[1]);
		data.putExtra("times_holiday", values[2]);
		data.putExtra("ot_type_gz1", values[3]);
		data.putExtra("ot_type_gz2", values[4]);
		data.putExtra("ot_type_gz3", values[5]);
		activity.setResult(Salary_times_setup_Activity.RESULT_OK, data);
		activity.finish();
	}
}
