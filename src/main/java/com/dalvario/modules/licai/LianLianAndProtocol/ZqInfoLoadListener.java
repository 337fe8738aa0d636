/*
 * Loads the next page of loan info: the list's page id goes up first, then loadPage runs with the
 * onload type.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 借款信息加载下一页
 */
class ZqInfoLoadListener implements AutoListView.OnLoadListener {
	private final ZqInfoActivity activity;

	ZqInfoLoadListener(ZqInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		// The page id goes up before the request is made.
		activity.listView.pageID.addPageID();
		activity.loadPage(ListenerType.onload);
	}
}
