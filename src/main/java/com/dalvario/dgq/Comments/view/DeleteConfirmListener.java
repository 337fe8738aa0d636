package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 删除确认框的"确认": 关掉确认框, 删除帖子或选中的回复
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
