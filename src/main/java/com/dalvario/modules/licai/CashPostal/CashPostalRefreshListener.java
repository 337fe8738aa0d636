/*
 * Pull-to-refresh asks CashOutPresenter for the page the list view's counter gives for
 * ListenerType.onRefresh, with refresh true so the current rows are cleared when the reply
 * arrives.
 */
package com.dalvario.modules.licai.CashPostal;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 可取出列表下拉刷新
 */
class CashPostalRefreshListener implements AutoListView.OnRefreshListener {
	private final CashPostalActivity activity;

	CashPostalRefreshListener(CashPostalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.cashOutPresenter.loadList(true, activity.listView.pageID.getPageID(ListenerType.onRefresh), activity.listView);
	}
}
