/*
 * Timer callback that runs on the timer's background thread and posts its work to the main thread,
 * where views may be changed. There it dismisses the loading dialog and reloads the activity's
 * data.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.base;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/** 支付完成两秒后在主线程取结果 */
class PayResultQueryTask extends TimerTask {

    private final BaseHuifuActivity activity;

    PayResultQueryTask(BaseHuifuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                activity.reloadData();
            }
        });
    }
}
