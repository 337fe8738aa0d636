/*
 * Sends the version check and the latest-feedback request through JjbApi and passes each result to
 * SetupView on the main thread.
 */
package com.dalvario.app.setting.presenter;

import android.app.Activity;

import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.net.JjbApi;
import com.dalvario.app.setting.view.SetupView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面：检查新版本、反馈回复红点
 */
public class SetupPresenter {
	private final Activity activity;
	private final SetupView view;

	public SetupPresenter(Activity activity, SetupView view) {
		this.activity = activity;
		this.view = view;
	}

	public void checkUpdate(String version) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", version);
		JjbApi.post("/jjb/app/version", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				if (status != 0) {
					// A network failure carries a non-empty message, so the fallback text appears
					// only when the server sends a non-zero status with an empty msg.
					view.showToast(msg.length() > 0 ? msg : "检查更新失败");
				} else if (data != null && data.optInt("update", 0) == 1) {
					CheckAppRev rev = new CheckAppRev();
					rev.version = data.optString("version");
					rev.download_url = data.optString("download_url");
					rev.update_content = data.optString("update_content");
					view.showUpdateDialog(rev);
				} else {
					view.showToast("已是最新版本");
				}
			}
		});
	}

	/** 读最新的反馈回复 */
	public void refresh() {
		JjbApi.post("/jjb/feedback/latest", new HashMap<String, String>(), new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				// Failures are silent here, leaving the red dot as it was; a missing reply field
				// is passed as empty.
				if (status == 0 && data != null) {
					view.updateFeedbackRedDot(data.optString("reply", ""));
				}
			}
		});
	}
}
