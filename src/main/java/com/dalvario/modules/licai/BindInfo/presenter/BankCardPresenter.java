/*
 * Sends the real-name check, certification lookup and card-binding requests through CidBindClient
 * and routes each reply back to the activity it was built with. Each method casts that activity to
 * the view interface it needs, BindCertificationView or BankCardView, so the activity must
 * implement it or the call fails with ClassCastException before any request is sent. Replies pass
 * through ReplyCallback, so onData receives only the data part of a status-0 reply and onError
 * gets every failure message.
 */
package com.dalvario.modules.licai.BindInfo.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.BindInfo.model.CertificationEntity;
import com.dalvario.modules.licai.BindInfo.view.iview.BankCardView;
import com.dalvario.modules.licai.BindInfo.view.iview.BindCertificationView;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;

/**
 * 实名认证和绑定银行卡
 */
public class BankCardPresenter {
	private final CustomBaseActivity activity;

	public BankCardPresenter(CustomBaseActivity activity) {
		this.activity = activity;
	}

	public void verifyRealname(String realname, String idCardNo) {
		// The cast is done once per call and held in a final local so the anonymous callback can
		// use it.
		final BindCertificationView view = (BindCertificationView) activity;
		CidBindClient.request(ListUrlBuilder.url("verifyRealname", "realname", realname, "idCard", idCardNo), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// data is turned into text with String.valueOf and parsed as a
				// CertificationEntity.
				view.onRealnameVerified(JsonUtils.fromJson(String.valueOf(data), CertificationEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.onCertificationFailed(message);
			}
		});
	}

	public void requestRealname() {
		final BankCardView view = (BankCardView) activity;
		CidBindClient.request(ListUrlBuilder.url("certification"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.showRealname(JsonUtils.fromJson(String.valueOf(data), CertificationEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.handleError(message);
			}
		});
	}

	public void bindBankCard(String realname, String phone, String cardNo, String idCardNo) {
		final BankCardView view = (BankCardView) activity;
		CidBindClient.request(ListUrlBuilder.url("bindBankCard", "realname", realname, "phone", phone,
				"cardNo", cardNo, "idCard", idCardNo), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				CertificationEntity entity = JsonUtils.fromJson(String.valueOf(data), CertificationEntity.class);
				// A reply can succeed at status level yet carry a non-empty errorStr; that case
				// hides the loading indicator and reports onBindFailed, while a null or empty
				// errorStr counts as bound.
				if (entity.errorStr != null && entity.errorStr.length() > 0) {
					activity.hideLoading();
					view.onBindFailed(entity);
				} else {
					// showBankInfo runs before onBindResult, so the card details are already on
					// screen when the result handler runs.
					view.showBankInfo(entity);
					view.onBindResult(entity);
				}
			}

			@Override
			protected void onError(String message) {
				view.handleError(message);
			}
		});
	}
}
