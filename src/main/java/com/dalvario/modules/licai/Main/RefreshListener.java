/*
 * Pull-to-refresh for system messages: requests the list with the onRefresh type and does not
 * change the page id.
 */
package com.dalvario.modules.licai.Main;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 系统消息下拉刷新
 */
class RefreshListener implements AutoListView.OnRefreshListener {
	private final SysMessageActivity activity;

	RefreshListener(SysMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestList(ListenerType.onRefresh);
	}
}
