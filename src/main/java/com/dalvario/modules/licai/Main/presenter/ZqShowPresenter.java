/*
 * Loads the loans matched to an order into the list the view owns, then shows and redraws it.
 * Errors go to showError.
 */
package com.dalvario.modules.licai.Main.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Main.Model.ZqShowEntity;
import com.dalvario.modules.licai.Main.view.ZqShowView;

/**
 * 订单匹配的债权
 */
public class ZqShowPresenter {
	private final ZqShowView view;

	public ZqShowPresenter(CustomBaseActivity activity) {
		this.view = (ZqShowView) activity;
	}

	public void loadZqList(String orderNumber) {
		// A null order number is sent as an empty string.
		CidBindClient.request(ListUrlBuilder.url("zqShow", "orderNumber", orderNumber == null ? "" : orderNumber), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// Cleared first because parseList fills the view's own list, so each reply
				// replaces the earlier entries instead of adding to them.
				view.getEntities().clear();
				view.showEntities(JsonUtils.parseList(data, ZqShowEntity.class, view.getEntities()));
				view.refreshAdapter();
			}

			@Override
			protected void onError(String message) {
				view.showError(message);
			}
		});
	}
}
