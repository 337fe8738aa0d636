/*
 * Click handler for the blacklist entry of the more-actions menu. It closes the menu if it is
 * showing, then asks the activity to show the blacklist confirm dialog.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

/**
 * 更多操作框: 拉黑
 */
public class BlackListListener implements View.OnClickListener {

    private final PersionalCenterActivity activity;

    public BlackListListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.cancel();
        }
         先确认:activity.showBlackListConfirm();
    }
}
