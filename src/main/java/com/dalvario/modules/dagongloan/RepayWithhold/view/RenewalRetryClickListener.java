/*
 * Retry handler for the renewal result page's status view; it calls RenewalPayActivity.reloadData,
 * which decides what is fetched again.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错后点重试：重新取结果 */
class RenewalRetryClickListener implements MultipleStatusView.OnRetryClickListener {

	private final RenewalPayActivity activity;

	RenewalRetryClickListener(RenewalPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetryClick() {
		activity.reloadData();
	}
}
