/*
 * Timer task for a delayed payment-result query. TimerTask.run executes on the Timer's own thread,
 * so the query is posted to the main looper before the presenter is called with the countdown
 * value.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/** 支付处理中：稍后在主线程查询支付结果，结果带着 countDown 交回 handleResultCode */
class QueryTask extends TimerTask {

	private final WithholdWebActivity activity;
	private final int countDown;

	QueryTask(WithholdWebActivity activity, int countDown) {
		this.activity = activity;
		this.countDown = countDown;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				activity.presenter.queryPayResult(countDown);
			}
		});
	}
}
