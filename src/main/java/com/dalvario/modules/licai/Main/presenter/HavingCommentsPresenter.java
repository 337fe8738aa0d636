/*
 * Requests data for the holding-detail screen and reports back through HavingCommentsView.
 * loadFinanceGold fetches one finance-gold record by id. changeRepossess sends an order's new
 * maturity type and returns the updated entity along with that type. Both parse the reply with
 * JsonUtils and send failures to separate view callbacks.
 */
package com.dalvario.modules.licai.Main.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.view.HavingCommentsView;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

/**
 * 理财金详情, 修改到期处理方式
 */
public class HavingCommentsPresenter {
	private final HavingCommentsView view;

	public HavingCommentsPresenter(CustomBaseActivity activity) {
		// The activity must implement HavingCommentsView, or this cast throws ClassCastException.
		this.view = (HavingCommentsView) activity;
	}

	public void loadFinanceGold(int id) {
		CidBindClient.request(ListUrlBuilder.url("financeGold", "id", String.valueOf(id)), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onGoldLoaded(JsonUtils.fromJson(String.valueOf(data), MyBBinEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.onLoadFailed(message);
			}
		});
	}

	/** type: 到期赎回, 本金续投, 本息续投 */
	public void changeRepossess(String orderNumber, final String type) {
		// type is final so that the reply handler can give the same value back to the view.
		CidBindClient.request(ListUrlBuilder.url("repossess", "orderNumber", orderNumber, "type", type), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onRepossessChanged(JsonUtils.fromJson(String.valueOf(data), MineMoneyEntity.class), type);
			}

			@Override
			protected void onError(String message) {
				// A failed change goes to onShowError and a failed load goes to onLoadFailed, so
				// the view can handle them differently.
				view.onShowError(message);
			}
		});
	}
}
