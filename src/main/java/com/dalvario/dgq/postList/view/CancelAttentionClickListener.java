/*
 * Handles the menu's unfollow entry. It closes the bottom menu, then for binding 1 opens the
 * company list with request code 400; otherwise it asks the topic presenter to remove the follow.
 */
package com.dalvario.dgq.postList.view;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.CompanyListActivity;

/**
 * 圈子菜单的"取消关注"; 公司圈 (binding 1) 这里是"更换公司", 换好后以 400 关掉本页
 */
public class CancelAttentionClickListener implements View.OnClickListener {

    private final PostListActivity activity;

    public CancelAttentionClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomDialog.dismiss();
        if (activity.binding == 1) {
            // The static From is set before the launch, so the company list already has it when it
            // starts.
            CompanyListActivity.From = 3;
            activity.startActivityForResult(new Intent(activity, CompanyListActivity.class), 400);
        } else {
            activity.topicPresenter.removeAttention(activity.topicId);
        }
    }
}
