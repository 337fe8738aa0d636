/*
 * Follows up on the withholding web page: it queries the pay result for the current order and
 * fetches the order again. queryOrder and checkLoanStatus post the same order request and store
 * its result through saveOrder before reacting. queryPayResult reads the order id from
 * OrderManager, so an order must already be stored. Failures show the fixed network-failure text
 * for status -500 and the server's msg otherwise.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.presenter;

import android.content.Context;

import com.dalvario.modules.dagongloan.RepayWithhold.view.WithholdView;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 代扣网页的结果：查询支付结果，支付后重新取订单，借款结清（没有进行中的订单）时去借款首页。
 */
public class WithholdPresenter {

	private final WithholdView view;

	public WithholdPresenter(Context context, WithholdView view) {
		this.view = view;
	}

	/** 取当前订单，结果（0 有订单，4 没有）交给 onOrderQueried */
	public void queryOrder() {
		DgdApi.post("/dgd/order/current", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				saveOrder(status, data);
				view.onOrderQueried(status);
			}
		});
	}

	/** 借款已结清或不在还款阶段时去借款首页 */
	public void checkLoanStatus() {
		DgdApi.post("/dgd/order/current", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				saveOrder(status, data);
				// The order is read after saveOrder, so on status 0 with data it is the order just
				// parsed.
				OrderNumber order = OrderManager.getOrderNumber();
				// A pid other than 3 goes to the loan page, the same as having no order.
				if (status == 4 || (status == 0 && order.pid != 3)) {
					view.openLoanPage();
				} else if (status != 0) {
					view.onFailure(status == -500 ? "网络请求失败..." : msg, status);
				}
			}
		});
	}

	/** 查询当前订单的代扣支付结果，带着 tag 交给 handleResultCode */
	public void queryPayResult(final int tag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(OrderManager.getOrderNumber().id));
		DgdApi.post("/dgd/withhold/payResult", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status != 0) {
					view.onFailure(status == -500 ? "网络请求失败..." : msg, status);
					return;
				}
				// optString returns an empty string for a missing key, so the view always gets
				// three non-null strings.
				JSONObject reply = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
				view.handleResultCode(reply.optString("resultCode"), reply.optString("desc"),
						reply.optString("subCode"), tag);
			}
		});
	}

	/**
	 * Only status 0 with data or status 4 changes the stored order; any other status leaves it as
	 * it was.
	 */
	private static void saveOrder(int status, Object data) {
		if (status == 0 && data != null) {
			OrderManager.setOrder(new Gson().fromJson(data.toString(), OrderNumber.class));
		} else if (status == 4) {
			OrderManager.setOrder(null);
		}
	}
}
