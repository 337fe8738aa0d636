/*
 * Loads one transaction by order number and passes the parsed TransactionEntity to the hosting
 * activity, which must implement TransactionView. Failures go to showMessage.
 */
package com.dalvario.modules.licai.Transaction.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;
import com.dalvario.modules.licai.Transaction.view.TransactionView;

/**
 * 一笔交易的详情
 */
public class TransactionPresenter {
	private final TransactionView view;

	public TransactionPresenter(CustomBaseActivity activity) {
		// The cast throws ClassCastException at construction if the activity does not implement
		// TransactionView.
		this.view = (TransactionView) activity;
	}

	public void loadTransaction(String orderNo) {
		// A null order number is sent as an empty value instead of being passed to the URL
		// builder.
		CidBindClient.request(ListUrlBuilder.url("transaction", "orderNo", orderNo == null ? "" : orderNo), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onDataLoaded(JsonUtils.fromJson(String.valueOf(data), TransactionEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.showMessage(message);
			}
		});
	}
}
