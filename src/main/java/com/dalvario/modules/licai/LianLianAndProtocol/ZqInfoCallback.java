/*
 * Passes one page of loan info to ZqInfoActivity.onPageLoaded, with the refresh-or-load type it
 * was created with. On error it completes the list refresh as failed and shows a toast.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.modules.licai.Common.api.ReplyCallback;

/**
 * 借款信息一页的结果
 */
class ZqInfoCallback extends ReplyCallback {
	private final ZqInfoActivity activity;
	/**
	 * Tells the activity whether this reply is a first-page refresh or an added page.
	 */
	private final ListenerType type;

	ZqInfoCallback(ZqInfoActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onData(Object data) {
		activity.onPageLoaded(data, type);
	}

	@Override
	protected void onError(String message) {
		activity.listView.completeRefresh(false);
		activity.showShortToast(message);
	}
}
