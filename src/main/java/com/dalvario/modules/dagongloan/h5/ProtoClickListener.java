/*
 * Click listener that only finishes the repayment H5 activity; it keeps the activity just to call
 * finish.
 */
package com.dalvario.modules.dagongloan.h5;

import android.view.View;

/** 底部按钮：看完了，回到还款页 */
class ProtoClickListener implements View.OnClickListener {

	private final RepaymentH5Activity activity;

	ProtoClickListener(RepaymentH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
