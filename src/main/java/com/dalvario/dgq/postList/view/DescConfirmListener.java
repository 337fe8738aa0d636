/*
 * Dismisses PostListActivity's descDialog on tap, and only that dialog.
 */
package com.dalvario.dgq.postList.view;

import android.view.View;

/**
 * 进入圈子引导框的"知道了"
 */
public class DescConfirmListener implements View.OnClickListener {

    private final PostListActivity activity;

    public DescConfirmListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.descDialog.dismiss();
    }
}
