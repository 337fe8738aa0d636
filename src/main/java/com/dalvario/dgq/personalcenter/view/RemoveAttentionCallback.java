/*
 * Handles the unfollow reply. On status 0 it clears both follow markers and shows the follow
 * button and its label again. A failed request toasts the failure message.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONObject;

/**
 * 取消关注的结果
 */
public class RemoveAttentionCallback implements CidBindClient.Callback {

    private final PersionalCenterActivity activity;

    public RemoveAttentionCallback(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Text that is not valid JSON parses to an empty object, so status reads as -1 and only an
        // empty msg is toasted.
        JSONObject json = Results.parse(result);
        if (json.optInt("status", -1) == 0) {
            activity.isFollowed = false;
            activity.editorialEntity.isFollow = 0;
            activity.addAttentionLayout.setVisibility(View.VISIBLE);
            activity.addAttentionText.setVisibility(View.VISIBLE);
        }
        activity.showShortToast(json.optString("msg"));
    }

    @Override
    public void onFailure(String message) {
        activity.showShortToast(message);
    }
}
