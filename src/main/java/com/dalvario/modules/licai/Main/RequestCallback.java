/*
 * Parses the reply into LcUserInfo and stores it with ContinueStatusUtil.saveUserInfo, then starts
 * the message list refresh. An error only shows a toast.
 */
package com.dalvario.modules.licai.Main;

import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 系统消息页先取理财账号, 取到后刷新消息
 */
class RequestCallback extends ReplyCallback {
	private final SysMessageActivity activity;

	RequestCallback(SysMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onData(Object data) {
		ContinueStatusUtil.saveUserInfo(JsonUtils.fromJson(String.valueOf(data), LcUserInfo.class));
		// The list refresh starts only after the user info is saved, so a failed request leaves
		// the list as it was.
		activity.listView.startRefresh();
	}

	@Override
	protected void onError(String message) {
		activity.showShortToast(message);
	}
}
