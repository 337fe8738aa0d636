/*
 * When the list reaches its end, asks the activity's presenter for the next page with refresh
 * false, which appends to the existing list.
 */
package com.dalvario.modules.licai.BindInfo.view;

import com.dalvario.dgq.view.AutoListView;

/**
 * 银行列表加载下一页
 */
class ChooseBankLoadListener implements AutoListView.OnLoadListener {
	private final ChooseBankActivity activity;

	ChooseBankLoadListener(ChooseBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.presenter.loadBanks(false);
	}
}
