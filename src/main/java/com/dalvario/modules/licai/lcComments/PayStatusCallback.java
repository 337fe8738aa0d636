/*
 * Handles the payment-status reply for one order on the confirm page. It either moves on to the
 * buy-result page or keeps the user on the page with the problem area shown.
 */
package com.dalvario.modules.licai.lcComments;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.LianLianAndProtocol.BuyingResultActivity;

import org.json.JSONObject;

/**
 * 支付结果: 已支付去买入结果页, 未支付留在确认页并显示"支付遇到问题"
 */
class PayStatusCallback extends ReplyCallback {
	private final ConfirmInfoActivity activity;
	private final String orderNo;

	PayStatusCallback(ConfirmInfoActivity activity, String orderNo) {
		this.activity = activity;
		this.orderNo = orderNo;
	}

	@Override
	protected void onData(Object data) {
		// Loading is hidden on every outcome, success and error alike.
		activity.dismissLoading();
		// A missing "paid" key reads as false, which takes the not-paid branch.
		if (((JSONObject) data).optBoolean("paid")) {
			// Recorded in the app-wide map before the page is left.
			BaseApp.licaiInfo.put("buyStatus", 1);
			Intent intent = new Intent(activity, BuyingResultActivity.class);
			intent.putExtra("fromwhere", "Pay");
			intent.putExtra("orderNo", orderNo);
			activity.startActivity(intent);
			// Finishing the confirm page keeps Back from returning to an order that is already
			// paid.
			activity.finish();
		} else {
			activity.problemLayout.setVisibility(View.VISIBLE);
			activity.toast("支付未完成");
		}
	}

	@Override
	protected void onError(String message) {
		activity.dismissLoading();
		activity.problemLayout.setVisibility(View.VISIBLE);
		activity.toast(message);
	}
}
