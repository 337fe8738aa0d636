/*
 * Cancel button of the more-actions menu. It closes the menu only when it exists and is showing,
 * so a second tap does nothing.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

/**
 * 更多操作框: 更多操作框的取消
 */
public class MenuCancelListener implements View.OnClickListener {

    private final PersionalCenterActivity activity;

    public MenuCancelListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.cancel();
        }
    }
}
