/*
 * On pull-to-refresh, requests loan info with the onRefresh type. Unlike the load listener, it
 * does not change the page id.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 借款信息从第一页取
 */
class ZqInfoRefreshListener implements AutoListView.OnRefreshListener {
	private final ZqInfoActivity activity;

	ZqInfoRefreshListener(ZqInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(ListenerType.onRefresh);
	}
}
