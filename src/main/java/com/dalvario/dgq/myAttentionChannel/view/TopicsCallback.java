package com.dalvario.dgq.myAttentionChannel.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;

/**
 * 我关注的话题一页的回复: 交给页面合并, 出错时提示并结束刷新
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
		activity.listView.completeRefresh(true);
		MyAttentionChannelActicity.onTopicsLoaded(activity, type, result);
		activity.listView.setEndMark(JsonUtils.getInt(result, "endMark"));
	}

	@Override
	public void onFailure(String message) {
		activity.listView.completeRefresh(false);
		activity.showShortToast(message);
	}
}
