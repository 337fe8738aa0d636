/*
 * Loads the next page of system messages: the page id goes up first, then requestList runs with
 * the onload type.
 */
package com.dalvario.modules.licai.Main;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 系统消息加载下一页
 */
class LoadListener implements AutoListView.OnLoadListener {
	private final SysMessageActivity activity;

	LoadListener(SysMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.listView.pageID.addPageID();
		activity.requestList(ListenerType.onload);
	}
}
