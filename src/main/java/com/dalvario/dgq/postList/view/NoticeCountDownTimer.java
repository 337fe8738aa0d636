/*
 * Five-second countdown with one-second ticks. The ticks do nothing, and onFinish hides
 * roomNoticeLayout, so each restart from MessageReceiver keeps the bubble up longer.
 */
package com.dalvario.dgq.postList.view;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 聊天室消息气泡显示 5 秒后收起
 */
public class NoticeCountDownTimer extends CountDownTimer {

    private final PostListActivity activity;

    public NoticeCountDownTimer(PostListActivity activity) {
        super(5000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.roomNoticeLayout.setVisibility(View.GONE);
    }
}
