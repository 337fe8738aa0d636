/*
 * Routes a CidBindClient reply for MyAttentionChannelActicity: success passes the raw JSON and the
 * listener type to the activity's static onTopicsLoaded, and failure toasts the message.
 */
package com.dalvario.dgq.myAttentionChannel.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;

/**
 * The reply for a page of followed topics: handed to the screen to merge; on an error, a toast and the refresh ends
 */
class TopicsCallback implements CidBindClient.Callback {
	private final MyAttentionChannelActicity activity;
	private final ListenerType type;

	TopicsCallback(MyAttentionChannelActicity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(String result) {
		// The refresh ends first on both paths, with true on success and false on failure.
		activity.listView.completeRefresh(true);
		MyAttentionChannelActicity.onTopicsLoaded(activity, type, result);
		// endMark is read from the same JSON text after the merge.
		activity.listView.setEndMark(JsonUtils.getInt(result, "endMark"));
	}

	@Override
	public void onFailure(String message) {
		activity.listView.completeRefresh(false);
		activity.showShortToast(message);
	}
}
