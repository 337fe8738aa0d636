/*
 * Runs on a Timer thread, so it switches to the main thread with runOnUiThread before showContent
 * touches the views.
 */
package com.dalvario.modules.dagongloan.real.view;

import java.util.TimerTask;

/** 稍后在主线程结束加载状态 */
class LoadingTimerTask extends TimerTask {

    private final RealNameActivity activity;

    LoadingTimerTask(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.statusView.showContent();
            }
        });
    }
}
