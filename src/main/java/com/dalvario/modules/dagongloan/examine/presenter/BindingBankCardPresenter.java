/*
 * Submits the payout bank card for an order and, on success, stores the returned order in
 * OrderManager and finishes the view with the order's new status. Failures show a toast, with a
 * fixed text when the network failed.
 */
package com.dalvario.modules.dagongloan.examine.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.view.BindingBankCardView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/** 绑定收款银行卡：成功后订单进入下一步（人脸识别） */
public class BindingBankCardPresenter {

	private final CustomBaseActivity activity;
	private final BindingBankCardView view;

	public BindingBankCardPresenter(CustomBaseActivity activity, BindingBankCardView view) {
		this.activity = activity;
		this.view = view;
	}

	public void bindBankCard(int orderId, String bankName, String cardNo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("bankName", bankName);
		params.put("cardNo", cardNo);
		// The loading indicator is shown before the request and dismissed first in the callback,
		// so it closes on success and on failure alike.
		activity.showLoading("正在提交", false);
		DgdApi.post("/dgd/bank/bind", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				activity.dismissLoading();
				if (status == 0 && data != null) {
					OrderNumber order = new Gson().fromJson(data.toString(), OrderNumber.class);
					// The returned order replaces the shared one before the view finishes, so the
					// next page reads the updated status.
					OrderManager.setOrder(order);
					view.finishWithStatus(order.status);
				} else {
					view.showToast(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}
}
