/*
 * Two calls made before an order is confirmed, each parsing its reply as LcUserInfo. register
 * sends the result to onUserInfo and checkUser sends it to onBankcardChecked. Both route failures
 * to the same onError, so the view cannot tell from that callback which request failed.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.modules.licai.lcComments.view.ConfirmInfoView;

/**
 * 确认订单前: 注册理财账号, 检查能否下单
 */
public class UserInfoPresenter {
	private final ConfirmInfoView view;

	public UserInfoPresenter(CustomBaseActivity activity) {
		this.view = (ConfirmInfoView) activity;
	}

	public void register() {
		CidBindClient.request(ListUrlBuilder.url("register"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onUserInfo(JsonUtils.fromJson(String.valueOf(data), LcUserInfo.class));
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}

	/**
	 * Takes no arguments; the request carries only the endpoint name.
	 */
	public void checkUser() {
		CidBindClient.request(ListUrlBuilder.url("checkUser"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onBankcardChecked(JsonUtils.fromJson(String.valueOf(data), LcUserInfo.class));
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}
}
