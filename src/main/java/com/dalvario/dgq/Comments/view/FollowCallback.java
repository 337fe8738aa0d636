/*
 * Handles the reply to a follow request. On success it sets mThHead.isFollow to 1 and shows a
 * fixed confirmation toast. On failure it shows the returned message unchanged.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.net.CidBindClient;

/**
 * The result of following the author
 */
public class FollowCallback implements CidBindClient.Callback {

    private final CommentsActivity activity;

    public FollowCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.mThHead.isFollow = 1;
        activity.showShortToast("关注成功");
    }

    @Override
    public void onFailure(String message) {
        activity.showShortToast(message);
    }
}
