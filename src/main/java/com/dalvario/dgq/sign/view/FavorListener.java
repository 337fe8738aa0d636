/*
 * Handles a like from the ranking list. It plays the animation where the tapped view sits in the
 * window, raises the item's like count and redraws the list, and only then sends the like, so the
 * count changes without waiting for the server.
 */
package com.dalvario.dgq.sign.view;

import android.view.View;

import com.dalvario.dgq.sign.model.SignTotal;

/**
 * 排行里点赞: 在点的位置播放点赞动画并提交
 */
public class FavorListener {
    private final RegistrationActivity activity;

    /**
     * The constructor is package-private, so only classes in the sign view package can create this
     * listener.
     */
    FavorListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    public void onFavor(View view, SignTotal item) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        activity.playFavor(location[0], location[1]);
        item.totalGood++;
        activity.listAdapter.notifyDataSetChanged();
        activity.presenter.like(item.uid);
    }
}
