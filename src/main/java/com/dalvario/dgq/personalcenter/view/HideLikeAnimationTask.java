/*
 * Runnable that ends the like animation: it clears any animation running on the activity's like
 * layout and then removes that layout from view.
 */
package com.dalvario.dgq.personalcenter.view;

import android.view.View;

/**
 * 点赞动画播完后把它藏起来
 */
public class HideLikeAnimationTask implements Runnable {

    private final PersionalCenterActivity activity;

    public HideLikeAnimationTask(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.likeAnimaLayout.clearAnimation();
        activity.likeAnimaLayout.setVisibility(View.GONE);
    }
}
