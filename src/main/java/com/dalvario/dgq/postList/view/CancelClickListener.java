/*
 * Closes the topic's bottom menu and does nothing else; the dialog is owned by PostListActivity.
 */
package com.dalvario.dgq.postList.view;

import android.view.View;

/**
 * 圈子菜单的"取消"
 */
public class CancelClickListener implements View.OnClickListener {

    private final PostListActivity activity;

    public CancelClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomDialog.dismiss();
    }
}
