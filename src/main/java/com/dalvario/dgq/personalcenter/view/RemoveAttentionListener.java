/*
 * Unfollow entry of the more-actions menu. It closes the menu if it is showing, then calls the
 * activity's removeAttention.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

/**
 * 更多操作框: 取消关注
 */
public class RemoveAttentionListener implements View.OnClickListener {

    private final PersionalCenterActivity activity;

    public RemoveAttentionListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.cancel();
        }
        activity.removeAttention();
    }
}
