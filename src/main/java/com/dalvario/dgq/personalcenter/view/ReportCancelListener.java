/*
 * Cancel button of the report dialog. Unlike the menu listeners, it cancels whenever the dialog
 * exists, without checking whether it is showing.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

/**
 * 举报框的取消
 */
public class ReportCancelListener implements View.OnClickListener {

    private final PersionalCenterActivity activity;

    public ReportCancelListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.reportDialog != null) {
            activity.reportDialog.cancel();
        }
    }
}
