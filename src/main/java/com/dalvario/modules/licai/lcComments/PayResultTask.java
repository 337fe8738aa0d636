/*
 * A timer task that switches to the UI thread and asks ConfirmInfoActivity to query the payment
 * result for one order.
 */
package com.dalvario.modules.licai.lcComments;

import java.util.TimerTask;

/**
 * 从支付页回来一秒后查询支付结果 (在主线程发请求)
 */
class PayResultTask extends TimerTask {
	private final ConfirmInfoActivity activity;
	private final String orderNo;

	PayResultTask(ConfirmInfoActivity activity, String orderNo) {
		this.activity = activity;
		this.orderNo = orderNo;
	}

	@Override
	public void run() {
		// Timer runs tasks on its own background thread, so the request and any UI change it
		// causes are posted to the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConfirmInfoActivity.queryPayResult(activity, orderNo);
			}
		});
	}
}
