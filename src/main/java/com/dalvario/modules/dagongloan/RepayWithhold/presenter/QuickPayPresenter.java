/*
 * Sends the verification code and then the quick payment for an order and a card, and reports the
 * results to QuickPayView. Both requests use the same four parameters, with type and days always
 * sent as strings. pay adds the code and handles four cases: success, changed order, status -500
 * and any other error.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.presenter;

import com.dalvario.modules.dagongloan.RepayWithhold.view.QuickPayView;
import com.dalvario.modules.dagongloan.api.DgdApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷支付：给银行预留手机发验证码，凭验证码支付。type 0 还款，1 续期（days 续期天数）。
 */
public class QuickPayPresenter {

	/** 订单已更新，需确认后再付 */
	public static final int STATUS_ORDER_CHANGED = 20;

	private final QuickPayView view;

	public QuickPayPresenter(QuickPayView view) {
		this.view = view;
	}

	private static Map<String, String> params(String orderId, String cardId, int type, int days) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("cardId", cardId);
		params.put("type", String.valueOf(type));
		params.put("days", String.valueOf(days));
		return params;
	}

	public void sendCode(String orderId, String cardId, int type, int days) {
		DgdApi.post("/dgd/pay/sendCode", params(orderId, cardId, type, days), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0) {
					view.onCodeSent();
				} else {
					view.onError(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}

	public void pay(String orderId, String cardId, String code, int type, int days) {
		Map<String, String> params = params(orderId, cardId, type, days);
		params.put("code", code);
		DgdApi.post("/dgd/pay/quick", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// The reply is parsed before branching because both the success branch and the
				// changed-order branch read from it. Data that is not an object becomes an empty
				// object.
				JSONObject reply = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
				if (status == 0) {
					view.onPayUrl(reply.optString("url"));
				} else if (status == STATUS_ORDER_CHANGED) {
					view.onError(msg);
					view.showVerifyDialog(reply.optString("token"));
				} else if (status == -500) {
					view.onPayFailed("网络请求失败...");
				} else {
					view.onError(msg);
				}
			}
		});
	}
}
