/*
 * Fills the buying-result screen from a reply. The order list is parsed into the activity's
 * postalEntities, and the first entry's product, amount, profit, dates, term and continue-status
 * text go into the views. An error shows as a short toast.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Common.util.StatusTextUtil;

/**
 * 买入结果: 订单的产品、金额、收益和日期
 */
class OrderResultCallback extends ReplyCallback {
	private final BuyingResultActivity activity;

	OrderResultCallback(BuyingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onData(Object data) {
		// Cleared first so that parseList fills an empty list and does not add after an earlier
		// reply's entries.
		activity.postalEntities.clear();
		JsonUtils.parseList(data, CashPostalEntity.class, activity.postalEntities);
		// With no entries, the views keep what they showed before.
		if (activity.postalEntities.isEmpty()) {
			return;
		}
		CashPostalEntity entity = activity.postalEntities.get(0);
		activity.productName.setText(entity.productName);
		// "元" is added to the amounts and "天" to the term as plain text; the values are shown as
		// received.
		activity.amount.setText(entity.amount + "元");
		activity.profit.setText(entity.profitMoney + "元");
		activity.transTime.setText(entity.orderTime);
		activity.startTime.setText(entity.startTime);
		activity.endTime.setText(entity.endTime);
		activity.proType.setText(entity.days + "天");
		activity.continueStatus.setText(StatusTextUtil.getContinueStatusText(entity.continueStatus));
	}

	@Override
	protected void onError(String message) {
		activity.showShortToast(message);
	}
}
