/*
 * Ends the heat supply animation: it stops progressAnimation if one is set, blanks the supply bar
 * and switches the fire icon to fire3.
 */
package com.dalvario.dgq.postList.view;

import com.dalvario.dgq.R;

/**
 * 加热的补给动画放完后: 停下补给条, 火苗换成烧旺的样子
 */
public class HeatProgressRunnable implements Runnable {

    private final PostListActivity activity;

    public HeatProgressRunnable(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check lets run go ahead even when no animation was ever assigned.
        if (activity.progressAnimation != null) {
            activity.progressAnimation.stop();
        }
        activity.progressPowerImage.setImageDrawable(null);
        activity.fireImage.setImageResource(R.drawable.fire3);
    }
}
