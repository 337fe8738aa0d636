/*
 * After the user confirms, it sends a 10008 request built from the activity's thid through a new
 * Http_Post. Both outcomes show the server message as a toast. Only a result, not a transport
 * error, also closes the actions popup, and only while that popup is still showing.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * Once confirmed, features the post among the hot ones (a 10008)
 */
public class FeaturedCallback implements ConfirmDialog.OnConfirmListener {

    private final CommentsActivity activity;

    public FeaturedCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        new Http_Post(activity).doPost(new APItxtParams(activity).getTextParam10008(activity.thid), new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                activity.showShortToast(resultMsg);
                // On the error path this step is absent, so the actions popup is left open after a
                // failure.
                if (activity.pop != null && activity.pop.isShowing()) {
                    activity.pop.cancel();
                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {
                activity.showShortToast(resultMsg);
            }
        });
    }
}
