/*
 * Hides rl_message_notify when a 5000 ms countdown ends. The 1000 ms ticks do nothing, so only
 * onFinish has an effect.
 */
package com.dalvario.dgq.Comments.view;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The chat room's message banner folds itself away after 5 seconds
 */
public class NotifyCountDownTimer extends CountDownTimer {

    private final CommentsActivity activity;

    public NotifyCountDownTimer(CommentsActivity activity) {
        super(5000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.rl_message_notify.setVisibility(View.GONE);
    }
}
