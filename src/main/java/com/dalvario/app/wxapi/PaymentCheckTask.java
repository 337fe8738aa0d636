/*
 * A Timer task that fires on the timer's own thread, posts the work to the activity's UI thread,
 * and there queries the payment result, unless the activity is already finishing.
 */
package com.dalvario.app.wxapi;

import java.util.TimerTask;

/** 应用还没准备好时收到的支付回应：3 秒后在主线程查一次支付结果 */
class PaymentCheckTask extends TimerTask {

	private final WXPayEntryActivity activity;

	PaymentCheckTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.queryPayment();
				}
			}
		});
	}
}
