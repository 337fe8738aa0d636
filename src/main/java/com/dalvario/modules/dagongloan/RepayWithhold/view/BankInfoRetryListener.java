/*
 * Retry handler for the bank-info page's status view: it shows the loading state, then reloads the
 * supported banks, passing the stored "BankListPostTime" value, or 0 when none was saved.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错后点重试：重新取支持的银行（之后取省市） */
class BankInfoRetryListener implements MultipleStatusView.OnRetryClickListener {

	private final WithholdBankInfoActivity activity;

	BankInfoRetryListener(WithholdBankInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetryClick() {
		activity.statusView.showLoading();
		activity.bankPresenter.loadBankList(activity.dataManager.getLong("BankListPostTime", 0l));
	}
}
