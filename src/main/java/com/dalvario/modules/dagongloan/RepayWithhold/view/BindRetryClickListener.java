/*
 * Retry handler for the BankInfoForHuifuActivity status view: it asks the activity to request the
 * binding status again and changes nothing else.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错后点重试：重新查询绑定结果 */
class BindRetryClickListener implements MultipleStatusView.OnRetryClickListener {

	private final BankInfoForHuifuActivity activity;

	BindRetryClickListener(BankInfoForHuifuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetryClick() {
		activity.requestBindStatus();
	}
}
