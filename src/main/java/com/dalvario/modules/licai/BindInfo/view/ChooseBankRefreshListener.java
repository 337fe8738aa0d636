/*
 * Pull-to-refresh resets the activity's pageIndex to 1 and reloads from page 1; the presenter
 * clears the list only once the reply arrives.
 */
package com.dalvario.modules.licai.BindInfo.view;

import com.dalvario.dgq.view.AutoListView;

/**
 * 银行列表下拉刷新
 */
class ChooseBankRefreshListener implements AutoListView.OnRefreshListener {
	private final ChooseBankActivity activity;

	ChooseBankRefreshListener(ChooseBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.presenter.loadBanks(true);
	}
}
