/*
 * Posts a mobile and a code type to the send-code endpoint. Only a non-zero status reaches the
 * caller, so a successful send is silent.
 */
package com.dalvario.app.loginManage.presenter;

import com.dalvario.app.net.JjbApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信验证码（type 1 注册，2 找回密码，3 绑定手机）
 */
class SmsCodeSender {

	interface Result {
		void onError(String message);
	}

	static void send(String mobile, int type, final Result result) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", String.valueOf(type));
		JjbApi.post("/jjb/user/sendCode", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				if (status != 0) {
					// An empty server message falls back to a default text, so the user always
					// sees a reason.
					result.onError(msg.length() > 0 ? msg : "验证码发送失败");
				}
			}
		});
	}
}
