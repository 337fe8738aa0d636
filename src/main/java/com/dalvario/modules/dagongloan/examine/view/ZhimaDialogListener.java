/*
 * On confirm it dismisses the Zhima dialog first, then tells the review view to show its reviewing
 * state.
 */
package com.dalvario.modules.dagongloan.examine.view;

import com.dalvario.modules.dagongloan.zhima.ZhimaDialog;

/** 芝麻授权确认后回到审核中的状态 */
class ZhimaDialogListener implements ZhimaDialog.Listener {

	private final ExamineView view;
	private final ZhimaDialog dialog;

	ZhimaDialogListener(ExamineView view, ZhimaDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		view.showReviewingState();
	}
}
