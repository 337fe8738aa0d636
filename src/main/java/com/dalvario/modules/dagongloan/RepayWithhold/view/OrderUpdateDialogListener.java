/*
 * Runs when the user acknowledges the order-updated dialog: it empties the QuickPayActivity code
 * field, so the code typed for the old order is gone.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.modules.dagongloan.RepayWithhold.dialog.OrderUpdateDialog;

/** “我知道了”：清空验证码，待订单更新后重新获取 */
class OrderUpdateDialogListener implements OrderUpdateDialog.Listener {

	private final QuickPayActivity activity;

	OrderUpdateDialogListener(QuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKnown() {
		activity.codeEditText.setText("");
	}
}
