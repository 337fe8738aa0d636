/*
 * Loads the invitation rules page by posting type 2 to the shared invite page endpoint. It then
 * shows either the page or an error message.
 */
package com.dalvario.app.Hongbao.presenter;

import android.app.Activity;

import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.app.Hongbao.view.InvitationGunzeView;
import com.dalvario.app.net.JjbApi;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请规则页（type 2）
 */
public class InvitationGunzePresenter {
	private final InvitationGunzeView view;

	public InvitationGunzePresenter(Activity activity, InvitationGunzeView view) {
		this.view = view;
	}

	public void loadRules() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		JjbApi.post("/jjb/invite/page", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				// Both a zero status and a data object are required. Otherwise the server message
				// is shown, or a fixed fallback when that message is empty.
				if (status == 0 && data != null) {
					view.showPage(new Gson().fromJson(data.toString(), ShareSinglePage.class));
				} else {
					view.showMessage(msg.length() > 0 ? msg : "加载失败");
				}
			}
		});
	}
}
