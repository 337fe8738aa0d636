/*
 * Report entry of the more-actions menu. It closes the menu if it is showing, then opens the
 * report dialog through the activity.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

/**
 * 更多操作框: 举报
 */
public class ReportListener implements View.OnClickListener {

    private final PersionalCenterActivity activity;

    public ReportListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.cancel();
        }
         打开举报框:activity.showReportDialog();
    }
}
