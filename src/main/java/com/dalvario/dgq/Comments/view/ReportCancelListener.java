/*
 * Cancels reportDialog when Cancel is tapped; if the dialog is null, the tap is a no-op rather
 * than a crash.
 */
package com.dalvario.dgq.Comments.view;

import android.view.View;

/**
 * Cancel on the report dialog
 */
public class ReportCancelListener implements View.OnClickListener {

    private final CommentsActivity activity;

    public ReportCancelListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.reportDialog != null) {
            activity.reportDialog.cancel();
        }
    }
}
