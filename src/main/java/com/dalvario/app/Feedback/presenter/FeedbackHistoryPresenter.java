/*
 * Fetches this account's feedback history and hands it to FeedbackHistoryView. It refills a list
 * the caller owns instead of creating a new one, so the caller's adapter and the view see the same
 * instance.
 */
package com.dalvario.app.Feedback.presenter;

import android.app.Activity;

import com.dalvario.app.Feedback.view.FeedbackHistoryView;
import com.dalvario.app.entity.FeedbackHistoryData;
import com.dalvario.app.net.JjbApi;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 读取本账号的意见反馈和客服回复
 */
public class FeedbackHistoryPresenter {
	private final Activity activity;
	private final FeedbackHistoryView view;

	public FeedbackHistoryPresenter(Activity activity, FeedbackHistoryView view) {
		this.activity = activity;
		this.view = view;
	}

	public void loadHistory(final List<FeedbackHistoryData> list) {
		JjbApi.post("/jjb/feedback/history", new HashMap<String, String>(),
				new JjbApi.Callback() {
					@Override
					public void onResult(int status, String msg, JSONObject reply) {
						// The reply status is never checked. A missing reply or data array leaves
						// the list empty, and the view is still called with it.
						JSONArray data = reply != null ? reply.optJSONArray("data") : null;
						list.clear();
						Gson gson = new Gson();
						for (int i = 0; data != null && i < data.length(); i++) {
							list.add(gson.fromJson(data.optJSONObject(i).toString(),
									FeedbackHistoryData.class));
						}
						view.showHistory(list);
					}
				});
	}
}
