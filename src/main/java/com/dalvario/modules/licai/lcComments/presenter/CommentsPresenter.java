/*
 * Makes three independent requests for the product page, each reporting to the hosting
 * CommentsView: product details, the list of rolling tips, and whether the user counts as an old
 * user. They share no state and can be called in any order.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.lcComments.model.LcCommEntity;
import com.dalvario.modules.licai.lcComments.view.CommentsView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 产品页: 产品信息、滚动提示、是否买过新手标
 */
public class CommentsPresenter {
	private final CommentsView view;

	public CommentsPresenter(CustomBaseActivity activity) {
		this.view = (CommentsView) activity;
	}

	public void loadProduct(int productId) {
		CidBindClient.request(ListUrlBuilder.url("product", "id", String.valueOf(productId)), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.setProductInfo(JsonUtils.fromJson(String.valueOf(data), LcCommEntity.class));
				// showProduct runs after the info is set, so the view renders the newly parsed
				// product.
				view.showProduct();
			}

			@Override
			protected void onError(String message) {
				// showProduct is also called on failure, so the page leaves its loading state even
				// without data; the message follows.
				view.showProduct();
				view.showMessage(message);
			}
		});
	}

	public void loadCommList() {
		CidBindClient.request(ListUrlBuilder.url("productTips"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// A fresh list is filled and handed to the view on every call.
				view.setCommList(JsonUtils.parseList(data, LcCommEntity.class, new ArrayList<LcCommEntity>()));
			}

			@Override
			protected void onError(String message) {
				view.showMessage(message);
			}
		});
	}

	public void checkNewbie() {
		CidBindClient.request(ListUrlBuilder.url("checkNewbie"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// A missing "isOldUser" key reads as false.
				view.handleNewbieCheck(((JSONObject) data).optBoolean("isOldUser"));
			}

			@Override
			protected void onError(String message) {
				view.showMessage(message);
			}
		});
	}
}
