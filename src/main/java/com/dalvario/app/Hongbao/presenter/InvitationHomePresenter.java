/*
 * Loads an invite page of a chosen type and the list of share items, each from its own endpoint.
 * Each result, or an error, goes to ShareView.
 */
package com.dalvario.app.Hongbao.presenter;

import android.app.Activity;

import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.app.Hongbao.view.ShareView;
import com.dalvario.app.net.JjbApi;
import com.dalvario.widget.share.model.ShareItem;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友：说明页（type 1 为邀请首页）和分享方式（含分享链接）
 */
public class InvitationHomePresenter {
	private final ShareView view;

	public InvitationHomePresenter(Activity activity, ShareView view) {
		this.view = view;
	}

	/**
	 * Uses the same endpoint as InvitationGunzePresenter, which fixes type to 2; here the caller
	 * chooses the type.
	 */
	public void loadSharePage(int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		JjbApi.post("/jjb/invite/page", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				if (status == 0 && data != null) {
					view.showSharePage(new Gson().fromJson(data.toString(), ShareSinglePage.class));
				} else {
					view.showError(msg.length() > 0 ? msg : "加载失败");
				}
			}
		});
	}

	public void loadShareItems(final List<ShareItem> items, int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		JjbApi.post("/jjb/invite/items", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONArray data = reply != null ? reply.optJSONArray("data") : null;
				// Unlike the log and history loaders, a failure returns before clearing. items
				// keeps its previous contents, and only the error is shown.
				if (status != 0 || data == null) {
					view.showError(msg.length() > 0 ? msg : "加载失败");
					return;
				}
				items.clear();
				// Gson builds one ShareItem per array element; the refilled caller list is then
				// passed to the view.
				for (int i = 0; i < data.length(); i++) {
					items.add(new Gson().fromJson(data.optJSONObject(i).toString(), ShareItem.class));
				}
				view.showShareItems(items);
			}
		});
	}
}
