/*
 * Posts to the red-packet endpoint with no parameters. When status is 0 and data.show is 1, it
 * passes data.action to the listener's showRedPacketDialog.
 */
package com.dalvario.dgq.jjbHome.presenter;

import android.content.Context;

import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.jjbHome.view.DrawerEventListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 首页的红包活动：有活动时弹出红包提示
 */
public class RedPacketPresenter {
	private final DrawerEventListener listener;
	private final Context context;

	public RedPacketPresenter(DrawerEventListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	public void load() {
		JjbApi.post("/jjb/redpacket", new HashMap<String, String>(), new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				// Any other reply, errors included, triggers no callback at all; a missing action
				// arrives as an empty string.
				if (status == 0 && data != null && data.optInt("show", 0) == 1) {
					listener.showRedPacketDialog(data.optString("action", ""));
				}
			}
		});
	}
}
