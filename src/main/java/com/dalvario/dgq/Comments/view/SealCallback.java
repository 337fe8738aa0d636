/*
 * After confirmation, it posts a 10009 request built from whatever sealUid holds at that moment.
 * Both outcomes show the server message as a toast. Only a result, not a transport error, closes
 * the actions popup, and only while it is still showing.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * Once confirmed, bans the account (a 10009) of sealUid
 */
public class SealCallback implements ConfirmDialog.OnConfirmListener {

    private final CommentsActivity activity;

    public SealCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        new Http_Post(activity).doPost(new APItxtParams(activity).getTextParam10009(activity.sealUid), new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                activity.showShortToast(resultMsg);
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
