/*
 * Drives the withdrawal screens: paged loading of withdrawable records, sending and checking an
 * SMS code, submitting a withdrawal, and withdrawing finance-gold earnings. Each method casts the
 * activity it was built with to CashPostalView or CashOutView, so that activity must implement the
 * interface the method uses. A withdrawal goes requestVerifyCode, then verifyCode, whose success
 * calls view.submitWithdraw; nothing here calls withdraw itself. All replies pass through
 * ReplyCallback, so callbacks see only the data part of status-0 replies.
 */
package com.dalvario.modules.licai.CashPostal.presenter;

import java.math.BigDecimal;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.CashPostal.view.CashOutView;
import com.dalvario.modules.licai.CashPostal.view.CashPostalView;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

/**
 * 可取出金额列表, 短信验证码, 提现, 提取理财金
 */
public class CashOutPresenter {
	private final CustomBaseActivity activity;

	public CashOutPresenter(CustomBaseActivity activity) {
		this.activity = activity;
	}

	/** 一页可取出的记录; 回答收起列表的刷新头部或底部加载 */
	public void loadList(final boolean refresh, int page, final AutoListView listView) {
		final CashPostalView view = (CashPostalView) activity;
		CidBindClient.request(ListUrlBuilder.url("cashPostals", "page", String.valueOf(page)), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// Only a refresh clears the rows, and only once data has arrived, so a failed
				// refresh keeps the old list on screen.
				if (refresh) {
					view.getDataList().clear();
				}
				view.setDataList(JsonUtils.parseList(data, CashPostalEntity.class, view.getDataList()));
				view.refreshAdapter();
				// endMark is read from the reply with JsonUtils.getInt and passed to setEndMark;
				// on error, completeRefresh(false) runs before the message is shown.
				listView.setEndMark(JsonUtils.getInt(data, "endMark"));
			}

			@Override
			protected void onError(String message) {
				listView.completeRefresh(false);
				view.showMessage(message);
			}
		});
	}

	public void requestVerifyCode() {
		final CashOutView view = (CashOutView) activity;
		CidBindClient.request(ListUrlBuilder.url("sendCode"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.showTip("验证码已发送");
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}

	/** 验证码对了再提现 */
	public void verifyCode(String code) {
		final CashOutView view = (CashOutView) activity;
		CidBindClient.request(ListUrlBuilder.url("verifyCode", "code", code), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// A correct code triggers the view's submitWithdraw; a rejected code arrives at
				// onError and nothing is submitted.
				view.submitWithdraw();
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}

	public void withdraw(String orderId, BigDecimal amount, String bankCode, String cardNo, String idCard,
			String realname, String bankName) {
		final CashOutView view = (CashOutView) activity;
		// toPlainString keeps exponent notation out of the URL: a BigDecimal of 1E+3 is sent as
		// 1000. A null amount fails here, before any request.
		CidBindClient.request(ListUrlBuilder.url("withdraw", "orderId", orderId, "amount",
				amount.toPlainString(),
				"bankCode", bankCode, "cardNo", cardNo, "idCard", idCard, "realname", realname,
				"bankName", bankName), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onCashOutSuccess(JsonUtils.fromJson(String.valueOf(data), CashPostalEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.onError(message);
			}
		});
	}

	/** 提取理财金收益 */
	public void applyWithdraw(int financeGoldId) {
		final CashOutView view = (CashOutView) activity;
		CidBindClient.request(ListUrlBuilder.url("applyWithdraw", "id", String.valueOf(financeGoldId)), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// The reply data is parsed as a MyBBinEntity; failures go to onWithdrawFailed
				// rather than the onError shared by the other CashOutView calls.
				view.onWithdrawResult(JsonUtils.fromJson(String.valueOf(data), MyBBinEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.onWithdrawFailed(message);
			}
		});
	}
}
