/*
 * Handles the withdrawal page's order-detail reply. The data part is parsed with
 * JsonUtils.parseList into a fresh ArrayList of CashPostalEntity and shown; a failure closes the
 * loading indicator before showing the message as a short toast.
 */
package com.dalvario.modules.licai.CashPostal;

import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.Common.api.ReplyCallback;

import java.util.ArrayList;

/**
 * 提现页的订单详情
 */
class CashPostalCommCallback extends ReplyCallback {
	private final CashPostalCommActivity activity;

	CashPostalCommCallback(CashPostalCommActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onData(Object data) {
		activity.showProductInfo(JsonUtils.parseList(data, CashPostalEntity.class, new ArrayList<CashPostalEntity>()));
	}

	@Override
	protected void onError(String message) {
		activity.dismissLoading();
		activity.showShortToast(message);
	}
}
