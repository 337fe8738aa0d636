/*
 * Runs when the user confirms the delete dialog. It dismisses that dialog first and then calls
 * CommentsActivity.deleteComment, so the dialog is already closed before any deletion work or
 * feedback starts.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * The delete dialog's confirm: closes the dialog, deletes the post or the chosen reply
 */
public class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final CommentsActivity activity;
    private final ConfirmDialog dialog;

    public DeleteConfirmListener(CommentsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.deleteComment();
    }
}
