/*
 * Fetches the phone-credit exchange log into a list the caller owns, then passes that same list to
 * ExchangeLogView.
 */
package com.dalvario.app.Hongbao.presenter;

import android.app.Activity;

import com.dalvario.app.Hongbao.model.ExchangeLog;
import com.dalvario.app.Hongbao.view.ExchangeLogView;
import com.dalvario.app.net.JjbApi;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 话费兑换记录
 */
public class ExchangeLogPresenter {
	private final ExchangeLogView view;

	public ExchangeLogPresenter(Activity activity, ExchangeLogView view) {
		this.view = view;
	}

	public void loadLogs(final List<ExchangeLog> logs) {
		JjbApi.post("/jjb/invite/exchangeLog", new HashMap<String, String>(),
				new JjbApi.Callback() {
					@Override
					public void onResult(int status, String msg, JSONObject reply) {
						// The list is cleared before anything else, so a failed call shows an
						// empty log rather than the previous entries.
						logs.clear();
						JSONArray data = reply != null ? reply.optJSONArray("data") : null;
						for (int i = 0; data != null && i < data.length(); i++) {
							// Each array element is converted from its JSON text into an
							// ExchangeLog, using a new Gson per element.
							logs.add(new Gson().fromJson(data.optJSONObject(i).toString(),
									ExchangeLog.class));
						}
						view.showLogs(logs);
					}
				});
	}
}
