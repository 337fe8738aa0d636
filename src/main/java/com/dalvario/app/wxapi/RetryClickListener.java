/*
 * Connects the status view's retry button to the activity, so that each retry click runs the same
 * payment query again; it keeps no state of its own.
 */
package com.dalvario.app.wxapi;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错页点重试：重新查询支付结果 */
class RetryClickListener implements MultipleStatusView.OnRetryClickListener {

	private final WXPayEntryActivity activity;

	RetryClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetryClick() {
		activity.queryPayment();
	}
}
