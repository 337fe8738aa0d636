/*
 * Logs the user into the finance service with the account's uid and phone, and passes the parsed
 * LcUserInfo to the product page through CommentsView.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.modules.licai.lcComments.view.CommentsView;

/**
 * 用打工圈账号登录理财
 */
public class LcUserPresenter {
	private final CommentsView view;

	public LcUserPresenter(CustomBaseActivity activity) {
		this.view = (CommentsView) activity;
	}

	/** uid 已编码 */
	public void loadUserInfo(String uid, String phone) {
		// The uid is passed to the URL builder as is, with no further encoding here.
		CidBindClient.request(ListUrlBuilder.url("login", "user", uid, "phone", phone), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.showUserInfo(JsonUtils.fromJson(String.valueOf(data), LcUserInfo.class));
			}

			@Override
			protected void onError(String message) {
				view.onError(message, 0);
			}
		});
	}
}
