/*
 * On reaching the list end, advances the list view's page counter first and only then reads it for
 * ListenerType.onload, so the requested page already includes the increment. refresh false means
 * the results are appended.
 */
package com.dalvario.modules.licai.CashPostal;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 可取出列表加载下一页
 */
class CashPostalLoadListener implements AutoListView.OnLoadListener {
	private final CashPostalActivity activity;

	CashPostalLoadListener(CashPostalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.listView.pageID.addPageID();
		activity.cashOutPresenter.loadList(false, activity.listView.pageID.getPageID(ListenerType.onload), activity.listView);
	}
}
