/*
 * Places an order and then pays it, with both steps reporting to the hosting ConfirmInfoView.
 * createOrder stores the new order number app-wide in BaseApp.appData, then hands the parsed
 * entity to onInfoLoaded. pay sends the order number with the member, product, amount and identity
 * fields and passes the parsed PayStatusEntity to onPayStatus. Both send failures to onError.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.LianLianAndProtocol.model.PayStatusEntity;
import com.dalvario.modules.licai.lcComments.model.ConfirmInfoEntity;
import com.dalvario.modules.licai.lcComments.view.ConfirmInfoView;

/**
 * 下单和支付 (支付走连连支付页)
 */
public class ConfirmOrderPresenter {
	private final ConfirmInfoView view;

	public ConfirmOrderPresenter(CustomBaseActivity activity) {
		this.view = (ConfirmInfoView) activity;
	}

	public void createOrder(int productId, int amount, String continueStatus) {
		// The product id and amount are sent as decimal strings, so 1200 becomes "1200".
		// continueStatus is sent as given.
		CidBindClient.request(ListUrlBuilder.url("createOrder", "productId", String.valueOf(productId),
				"amount", String.valueOf(amount), "continueStatus", continueStatus), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				ConfirmInfoEntity entity = JsonUtils.fromJson(String.valueOf(data), ConfirmInfoEntity.class);
				// Saved before the view callback, so code run from onInfoLoaded already sees the
				// new order number.
				BaseApp.appData.orderNo = entity.orderNumber;
				view.onInfoLoaded(entity);
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}

	public void pay(String orderNumber, String memberId, int productIdIn9F, String assets, String idCard,
			String realname, String cardNo) {
		CidBindClient.request(ListUrlBuilder.url("pay", "orderNumber", orderNumber, "memberId", memberId,
				"productIdIn9F", String.valueOf(productIdIn9F), "assets", assets, "idCard", idCard,
				"realname", realname, "cardNo", cardNo), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onPayStatus(JsonUtils.fromJson(String.valueOf(data), PayStatusEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}
}
