/*
 * Confirm handler for the notice that private chat is blocked. Accepting it only dismisses the
 * dialog held by the activity's dialogHelper.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 不能私聊的提示框: 确定后关闭即可
 */
public class BlockedTalkCallback implements ConfirmDialog.OnConfirmListener {

    private final PersionalCenterActivity activity;

    public BlockedTalkCallback(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialogHelper.dismiss();
    }
}
