/*
 * Closes the multiplier screen without calling setResult, so the caller gets the default canceled
 * result and no values.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 取消：不保存，关闭倍数设置
 */
final class CancelClickListener implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	CancelClickListener(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
