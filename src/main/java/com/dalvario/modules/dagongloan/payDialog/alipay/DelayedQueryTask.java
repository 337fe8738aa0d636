/*
 * A timer task that runs the pay result query on AliPayEntryActivity's main thread.
 */
package com.dalvario.modules.dagongloan.payDialog.alipay;

import java.util.TimerTask;

/** 支付宝返回成功后稍等再在主线程查询结果 */
class DelayedQueryTask extends TimerTask {

    private final AliPayEntryActivity activity;

    DelayedQueryTask(AliPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer tasks run on the timer's own thread, so the query is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.payHelper.queryPayResult(false, 9000);
            }
        });
    }
}
