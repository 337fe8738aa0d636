/*
 * Confirm listener for the leave-without-binding dialog: it dismisses the dialog first, then
 * finishes the bind-card activity it was given.
 */
package com.dalvario.modules.dagongloan.examine.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/** 不绑卡离开：确认后关闭绑卡页 */
class BackClickDialogListener implements ConfirmDialog.OnConfirmListener {

	private final BindingBankCardActivity activity;
	private final ConfirmDialog dialog;

	BackClickDialogListener(BindingBankCardActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.finish();
	}
}
