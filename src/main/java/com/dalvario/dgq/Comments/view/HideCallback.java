/*
 * The getters read tid and thid from activity.mThHead each time they are called, not at
 * construction, so they follow whatever header the activity holds at that moment. Both reply paths
 * hide the loading dialog and show the message. Only a result also cancels the actions popup, and
 * only if it is showing.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpPostListener;

/**
 * The result of hiding a post (a 1088); also tells HideRequest which post
 */
public class HideCallback implements HttpPostListener {

    private final CommentsActivity activity;

    public HideCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    public int getTid() {
        return activity.mThHead.tid;
    }

    public int getThid() {
        return activity.mThHead.thid;
    }

    @Override
    public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
        // The loading dialog is hidden on both paths, so it never stays up after a reply arrives.
        activity.loadingDialog.hideDialog();
        activity.showShortToast(resultMsg);
        if (activity.pop != null && activity.pop.isShowing()) {
            activity.pop.cancel();
        }
    }

    @Override
    public void OnHttpError(int status, String resultMsg, Object resultData) {
        activity.loadingDialog.hideDialog();
        activity.showShortToast(resultMsg);
    }
}
