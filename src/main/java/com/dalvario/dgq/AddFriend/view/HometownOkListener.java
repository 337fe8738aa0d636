/*
 * Sets canceledOnKey to true and shows the hometown confirmation, both before the picker is
 * cancelled, so they are in place when it closes.
 */
package com.dalvario.dgq.AddFriend.view;

import android.view.View;

/**
 * 选家乡对话框的确定: 关掉对话框, 再确认一次所选的家乡
 */
public class HometownOkListener implements View.OnClickListener {
    private final AddFriendActivity activity;

    public HometownOkListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.canceledOnKey = true;
        activity.showHometownConfirm();
        activity.pickerDialog.cancel();
    }
}
