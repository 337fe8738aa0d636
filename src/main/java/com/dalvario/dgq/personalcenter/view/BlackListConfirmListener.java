/*
 * Runs when the blacklist dialog is confirmed and posts request 1129 with the viewed user's id. On
 * result code 0 it marks the user as not followed and shows a toast. Any other code, or an HTTP
 * error, shows the server message.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认后把该用户关进小黑屋 (1129), 同时不再关注 TA
 */
public class BlackListConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final PersionalCenterActivity activity;

    public BlackListConfirmListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String textJsonParam = new APItxtParams(activity).getTextParam1129(activity.userId);
        new Http_Post(activity).doPost(textJsonParam, new HttpPostListener() {

            @Override
            public void OnHttpExecResult(int resultCode, String msg, Object result) {
                if (resultCode == 0) {
                    // Both follow markers, the activity flag and the entity's isFollow, are reset
                    // so that code reading either one sees the same state.
                    activity.isFollowed = false;
                    activity.editorialEntity.isFollow = 0;
                    activity.showShortToast("已被关进小黑屋...");
                } else {
                    activity.showShortToast(msg);
                }
            }

            @Override
            public void OnHttpError(int resultCode, String msg, Object result) {
                activity.showShortToast(msg);
            }
        });
    }
}
