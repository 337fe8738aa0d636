/*
 * Handles the reply to liking the viewed user. On status 0 it raises the stored like count by one,
 * writes it to the count text and plays the like animation. The reply's msg is toasted on every
 * successful request.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONObject;

/**
 * 给 TA 点赞的结果: 成功时赞数加一并播放点赞动画
 */
public class LikeTaRequest implements CidBindClient.Callback {

    private final PersionalCenterActivity activity;

    public LikeTaRequest(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = Results.parse(result);
        if (json.optInt("status", -1) == 0) {
            activity.userCenterGoodNum++;
            activity.likeNumberText.setText("" + activity.userCenterGoodNum);
            activity.playLikeAnimation();
        }
        activity.showShortToast(json.optString("msg"));
    }

    @Override
    public void onFailure(String message) {
        activity.showShortToast(message);
    }
}
