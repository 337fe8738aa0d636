/*
 * Handles the follow reply for PersionalCenterActivity. Both outcomes hide the progress and make
 * the follow button clickable again; success then marks the user followed and hides the button,
 * while failure shows its label again.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONObject;

/**
 * 关注 TA 的结果
 */
public class AddAttentionRequest implements CidBindClient.Callback {

    private final PersionalCenterActivity activity;

    public AddAttentionRequest(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.attentionProgress.setVisibility(View.GONE);
        activity.addAttentionLayout.setClickable(true);
        JSONObject json = Results.parse(result);
        // A reply without a status reads as -1 and counts as a failure; the server's msg is
        // toasted either way.
        if (json.optInt("status", -1) == 0) {
            activity.isFollowed = true;
            activity.editorialEntity.isFollow = 1;
            activity.addAttentionLayout.setVisibility(View.GONE);
        } else {
            activity.addAttentionText.setVisibility(View.VISIBLE);
        }
        activity.showShortToast(json.optString("msg"));
    }

    @Override
    public void onFailure(String message) {
        activity.attentionProgress.setVisibility(View.GONE);
        activity.addAttentionText.setVisibility(View.VISIBLE);
        activity.addAttentionLayout.setClickable(true);
        activity.showShortToast(message);
    }
}
