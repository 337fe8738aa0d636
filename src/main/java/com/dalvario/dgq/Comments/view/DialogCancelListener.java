/*
 * Cancels the activity's actions popup, pop, when Cancel is tapped; the null check makes the tap a
 * no-op if the popup was never created.
 */
package com.dalvario.dgq.Comments.view;

import android.view.View;

/**
 * Cancel on the actions dialog
 */
public class DialogCancelListener implements View.OnClickListener {

    private final CommentsActivity activity;

    public DialogCancelListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pop != null) {
            activity.pop.cancel();
        }
    }
}
