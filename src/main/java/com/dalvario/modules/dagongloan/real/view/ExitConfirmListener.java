/*
 * Routes ConfirmDialog clicks for RealNameActivity. onConfirm only closes the dialog, so the user
 * stays on the page. onCancel finishes the whole activity without dismissing the dialog first.
 */
package com.dalvario.modules.dagongloan.real.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/** “继续认证”留在本页，“确认退出”关闭本页 */
class ExitConfirmListener implements ConfirmDialog.OnDialogClickListener {

    private final RealNameActivity activity;
    private final ConfirmDialog dialog;

    ExitConfirmListener(RealNameActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
