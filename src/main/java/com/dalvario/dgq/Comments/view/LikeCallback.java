/*
 * On status 0 it copies mThHead.good into good, sets goodStatus to 1 and calls sendRefreshState so
 * the new values are passed on. Any other status, and any transport error, only shows the server
 * message as a toast.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpPostListener;

/**
 * The result of a like (a 1021): on success reports the new like count to the previous screen
 */
public class LikeCallback implements HttpPostListener {

    private final CommentsActivity activity;

    public LikeCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
        // Only status 0 counts as success. A delivered result with a nonzero status is handled the
        // same way as an error.
        if (status == 0) {
            activity.good = activity.mThHead.good;
            activity.goodStatus = 1;
            CommentsActivity.sendRefreshState(activity);
        } else {
            activity.showShortToast(resultMsg);
        }
    }

    @Override
    public void OnHttpError(int status, String resultMsg, Object resultData) {
        activity.showShortToast(resultMsg);
    }
}
