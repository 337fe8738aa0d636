/*
 * Posts the mobile, the encrypted password and the SMS code to register. On success it saves the
 * returned account through AccountStore, which logs the user in straight away, then tells the
 * view.
 */
package com.dalvario.app.loginManage.presenter;

import android.app.Activity;

import com.dalvario.app.loginManage.view.RegisterCodeView;
import com.dalvario.app.net.JjbApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机注册第二步：手机号、加密后的密码、短信验证码
 */
public class RegisterCodePresenter {
	private final Activity activity;
	private final RegisterCodeView view;

	public RegisterCodePresenter(Activity activity, RegisterCodeView view) {
		this.activity = activity;
		this.view = view;
	}

	public void register(String mobile, String password, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		JjbApi.post("/jjb/user/register", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				// A status of 0 with no data object counts as a failure, so no account is ever
				// saved without user data.
				if (status == 0 && data != null) {
					AccountStore.save(data);
					view.onRegisterSuccess();
				} else {
					// msg is read without a null check; an empty message falls back to the default
					// text.
					view.showRegisterError(msg.length() > 0 ? msg : "注册失败");
				}
			}
		});
	}
}
