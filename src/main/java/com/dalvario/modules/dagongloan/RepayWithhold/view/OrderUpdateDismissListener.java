/*
 * Closes QuickPayActivity whenever the order-update dialog is dismissed, however that happens, so
 * the user returns to the page below it.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.content.DialogInterface;

/** 提示关闭后回到还款页，那里重新取订单 */
class OrderUpdateDismissListener implements DialogInterface.OnDismissListener {

	private final QuickPayActivity activity;

	OrderUpdateDismissListener(QuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
