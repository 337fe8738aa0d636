/*
 * Phone verification for the current order. sendCode asks for an SMS code, and verifyCode submits
 * it. When the code is accepted the returned order is stored and its status goes to the view.
 * Statuses 10001 and 10002 are passed to the view as they are, and any other failure goes to
 * loginFailed.
 */
package com.dalvario.modules.dagongloan.loanuserinfo.presenter;

import android.content.Context;

import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanuserinfo.CodeVerifyView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机认证：运营商给本人手机发验证码，提交验证码；通过后订单进入审核阶段。
 * 服务器回 10001/10002 时需要再验证一次。
 */
public class VerifyCodePresenter {

	private final CodeVerifyView view;

	public VerifyCodePresenter(CodeVerifyView view, Context context) {
		this.view = view;
	}

	/**
	 * Builds a fresh map each time, with the order id read at call time, so verifyCode can add its
	 * code without touching other requests.
	 */
	private static Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(OrderManager.getOrderNumber().id));
		return params;
	}

	public void sendCode() {
		DgdApi.post("/dgd/user/phoneCode", params(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// A successful send is silent; the view hears only about errors.
				if (status != 0) {
					view.loginFailed(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}

	public void verifyCode(String code) {
		Map<String, String> params = params();
		params.put("code", code);
		DgdApi.post("/dgd/user/phoneVerify", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// The order is stored in OrderManager before the view hears the status, so the
				// view can read the new order.
				if (status == 0 && data != null) {
					OrderNumber order = new Gson().fromJson(data.toString(), OrderNumber.class);
					OrderManager.setOrder(order);
					view.loginStatus(order.status);
				} else if (status == 10001 || status == 10002) {
					view.loginStatus(status);
				} else {
					view.loginFailed(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}
}
