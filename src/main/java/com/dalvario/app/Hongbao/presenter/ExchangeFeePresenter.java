/*
 * Loads the invitation balance and exchanges it for phone credit, both through JjbApi. parse turns
 * the reply's data object into the MoneyTotal that both calls pass to the view.
 */
package com.dalvario.app.Hongbao.presenter;

import android.app.Activity;

import com.dalvario.app.Hongbao.model.MoneyTotal;
import com.dalvario.app.Hongbao.view.ExchangeFeeView;
import com.dalvario.app.net.JjbApi;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请得到的余额和兑换话费
 */
public class ExchangeFeePresenter {
	private final ExchangeFeeView view;

	public ExchangeFeePresenter(Activity activity) {
		// The activity must itself implement ExchangeFeeView; otherwise construction fails with
		// ClassCastException.
		this.view = (ExchangeFeeView) activity;
	}

	static MoneyTotal parse(JSONObject reply) {
		JSONObject data = reply != null ? reply.optJSONObject("data") : null;
		// Returns null when either the reply or its data object is missing.
		return data == null ? null : new Gson().fromJson(data.toString(), MoneyTotal.class);
	}

	public void loadMoneyTotal() {
		JjbApi.post("/jjb/invite/money", new HashMap<String, String>(), new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				view.showMoneyTotal(status == 0 ? parse(reply) : null);
			}
		});
	}

	/**
	 * 用余额兑换 amount 元话费，充到 mobile
	 */
	public void exchange(int amount, String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("money", String.valueOf(amount));
		params.put("mobile", mobile);
		JjbApi.post("/jjb/invite/exchange", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				if (status == 0) {
					// A successful reply without data still opens the dialog, with a null balance.
					view.showExchangeDialog(parse(reply));
				} else {
					view.showMessage(msg.length() > 0 ? msg : "兑换失败");
				}
			}
		});
	}
}
