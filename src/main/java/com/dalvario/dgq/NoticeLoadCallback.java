/*
 * Shows the loaded notice only when status is 0 and a "data" object is present; otherwise it shows
 * "msg". Parse errors are only printed, without a toast, and network failures show their message.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONObject;

/**
 * 话题公告载入后: 成功时把公告 (回复的 data) 交给公告页显示, 否则提示
 */
public class NoticeLoadCallback implements CidBindClient.Callback {

	private final NoticeActivity activity;

	public NoticeLoadCallback(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject reply = new JSONObject(result);
			JSONObject data = reply.optJSONObject("data");
			if (reply.optInt("status", -1) == 0 && data != null) {
				NoticeActivity.showNotice(activity, data);
			} else {
				activity.showShortToast(reply.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.showShortToast(message);
	}
}
