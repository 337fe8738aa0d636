/*
 * Fetches the current order again after a repayment or renewal and tells whichever view this
 * presenter was built with. All three public methods go through current. current posts the order
 * request, stores the parsed order in OrderManager on status 0 or clears it on status 4, and then
 * passes the raw status on. Each constructor sets only one view, so loadOrderStatus needs a
 * presenter built with a PayResultView and queryOrderState one built with a RenewalPayView.
 * syncOrder works with either.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.presenter;

import android.content.Context;

import com.dalvario.modules.dagongloan.RepayWithhold.view.PayResultView;
import com.dalvario.modules.dagongloan.RepayWithhold.view.RenewalPayView;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 还款、续期结果页：支付后重新取订单。还清后没有进行中的订单（状态 4），去借款首页。
 */
public class RepayPresenter {

	private final Context context;
	private PayResultView payView;
	private RenewalPayView renewalView;
	private boolean loading;

	public RepayPresenter(Context context, PayResultView view) {
		this.context = context;
		this.payView = view;
	}

	public RepayPresenter(Context context, RenewalPayView view) {
		this.context = context;
		this.renewalView = view;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	private interface OrderResult {
		void onOrder(int status);
	}

	private void current(final OrderResult result) {
		DgdApi.post("/dgd/order/current", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Status 0 with null data leaves the stored order unchanged.
				if (status == 0 && data != null) {
					OrderManager.setOrder(new Gson().fromJson(data.toString(), OrderNumber.class));
				} else if (status == 4) {
					OrderManager.setOrder(null);
				}
				result.onOrder(status);
			}
		});
	}

	/** 还款后：订单请求的结果交给 onOrderCheck */
	public void loadOrderStatus() {
		current(new OrderResult() {
			@Override
			public void onOrder(int status) {
				payView.onOrderCheck(status);
			}
		});
	}

	/** 续期后：订单请求的结果交给 onStatusCode */
	public void queryOrderState() {
		current(new OrderResult() {
			@Override
			public void onOrder(int status) {
				renewalView.onStatusCode(status);
			}
		});
	}

	/** 订单已结清或不在还款阶段时去借款首页 */
	public void syncOrder() {
		current(new OrderResult() {
			@Override
			public void onOrder(int status) {
				OrderNumber order = OrderManager.getOrderNumber();
				// The view goes to the loan home when there is no order (status 4) or when the
				// order's pid is anything but 3. Status 0 with no stored order does nothing.
				if (status == 4 || (status == 0 && order != null && order.pid != 3)) {
					if (payView != null) {
						payView.openLoan();
					} else {
						renewalView.goLoan();
					}
				} else if (status != 0) {
					if (payView != null) {
						payView.showError("网络请求失败...");
					} else {
						renewalView.onError("网络请求失败...");
					}
				}
			}
		});
	}
}
