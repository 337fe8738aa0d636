/*
 * Retry handler for the withholding web page: it asks that page's presenter to query the current
 * order again and changes nothing on screen itself.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错后点重试：重新取订单 */
class RetryClickListener implements MultipleStatusView.OnRetryClickListener {

	private final WithholdWebActivity activity;

	RetryClickListener(WithholdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetryClick() {
		activity.presenter.queryOrder();
	}
}
