/*
 * Click listener that forwards the result page's confirm tap, together with the clicked view, to
 * WithholdWebActivity.Confirm.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;

/** 结果页的确认按钮 */
class ConfirmClickListener implements View.OnClickListener {

	private final WithholdWebActivity activity;

	ConfirmClickListener(WithholdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.Confirm(v);
	}
}
