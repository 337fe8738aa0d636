/*
 * Posts the app version name to the version endpoint and turns the reply into one of two
 * AppCheckListener calls: a filled CheckAppRev when an update is offered, or onCheckFinished
 * otherwise. destroy clears the listener, so a reply that arrives after the screen closes is
 * dropped.
 */
package com.dalvario.dgq.jjbHome.presenter;

import android.content.Context;

import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.jjbHome.view.AppCheckListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页打开时检查新版本，结果交给 AppCheckListener
 */
public class HomePresenter {
	private AppCheckListener listener;
	private final Context context;

	public HomePresenter(AppCheckListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", BaseContext.getVersionName());
		JjbApi.post("/jjb/app/version", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				if (listener == null) {
					return;
				}
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				// Every other outcome ends in onCheckFinished, including a non-zero status, a
				// missing data object or update 0; for example {"data":{"update":0}} reports no
				// update.
				if (status == 0 && data != null && data.optInt("update", 0) == 1) {
					CheckAppRev rev = new CheckAppRev();
					rev.version = data.optString("version");
					rev.download_url = data.optString("download_url");
					rev.update_content = data.optString("update_content");
					listener.onAppVersionChecked(rev);
				} else {
					listener.onCheckFinished();
				}
			}
		});
	}

	/** 首页关闭后不再回调 */
	public void destroy() {
		listener = null;
	}
}
