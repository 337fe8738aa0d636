/*
 * Retry handler for the repayment result page's status view; it only calls
 * RepaymentPayActivity.reloadData, which decides what is fetched again.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错后点重试：重新取结果 */
class PayRetryListener implements MultipleStatusView.OnRetryClickListener {

	private final RepaymentPayActivity activity;

	PayRetryListener(RepaymentPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetryClick() {
		activity.reloadData();
	}
}
