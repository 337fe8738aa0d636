/*
 * Every key event that reaches the picker dialog empties the activity's chosen city, so closing
 * the dialog by key leaves no half-made choice on the activity.
 */
package com.dalvario.dgq.AddFriend.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 选家乡对话框没按确定时, 按键 (如返回) 清掉所选城市, 按键照常交给对话框
 */
public class PickerKeyListener implements DialogInterface.OnKeyListener {
    private final AddFriendActivity activity;

    public PickerKeyListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        activity.city = "";
        return false;
    }
}
