/*
 * Click listener for the renewal result page's confirm button; the tap just finishes
 * RenewalPayActivity, whatever the result was.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;

/** 续期结果页的确认：按结果去下一页 */
class RenewalNextClickListener implements View.OnClickListener {

	private final RenewalPayActivity activity;

	RenewalNextClickListener(RenewalPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
