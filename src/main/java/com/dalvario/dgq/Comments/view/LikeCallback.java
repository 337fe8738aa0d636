package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpPostListener;

/**
 * 点赞 (a 1021) 的结果: 成功后把新的赞数报给上一页
 */
public class LikeCallback implements HttpPostListener {

    private final CommentsActivity activity;

    public LikeCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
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
