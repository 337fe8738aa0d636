/*
 * Empties activity.city and then dismisses the picker dialog.
 */
package com.dalvario.dgq.AddFriend.view;

import android.view.View;

/**
 * 选家乡对话框的取消: 关掉对话框, 不保留所选城市
 */
public class HometownCancelListener implements View.OnClickListener {
    private final AddFriendActivity activity;

    public HometownCancelListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.city = "";
        activity.pickerDialog.dismiss();
    }
}
