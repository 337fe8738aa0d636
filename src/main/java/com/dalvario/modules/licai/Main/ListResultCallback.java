/*
 * Passes a page of system messages to SysMessageActivity.handleResult, with the refresh-or-load
 * type it was created with. On failure it completes the list refresh as failed and shows the
 * message as a toast.
 */
package com.dalvario.modules.licai.Main;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.modules.licai.Common.api.ReplyCallback;

/**
 * 系统消息一页的结果
 */
class ListResultCallback extends ReplyCallback {
	private final SysMessageActivity activity;
	private final ListenerType type;

	ListResultCallback(SysMessageActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onData(Object data) {
		activity.handleResult(type, data);
	}

	@Override
	protected void onError(String message) {
		activity.listView.completeRefresh(false);
		activity.showShortToast(message);
	}
}
