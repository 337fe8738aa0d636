/*
 * Sends a mobile number and an already encrypted login password to the verifyPassword endpoint
 * through JjbApi.post, then routes the reply to the activity that built the presenter. Status 0
 * calls onPasswordVerified. Any other status shows the server's message, or a default
 * wrong-password text when that message is empty.
 */
package com.dalvario.dgq.gesturePassword.presenter;

import android.app.Activity;

import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.gesturePassword.view.CheckingMobileView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用登录密码验证手机号的主人，通过后可以重设手势密码
 */
public class CheckingMobilePresenter {
	private final CheckingMobileView view;

	public CheckingMobilePresenter(Activity activity) {
		// The activity passed in must implement CheckingMobileView, or this cast throws
		// ClassCastException when the presenter is constructed.
		this.view = (CheckingMobileView) activity;
	}

	/**
	 * @param password 已加密的登录密码
	 */
	public void verifyPassword(String mobile, String password) {
		Map<String, String> params = new HashMap<String, String>();
		// A null mobile is sent as an empty string; the password goes into the map exactly as
		// given.
		params.put("mobile", mobile == null ? "" : mobile);
		params.put("password", password);
		JjbApi.post("/jjb/user/verifyPassword", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				// Only status 0 counts as success; every non-zero status takes the message branch.
				if (status == 0) {
					view.onPasswordVerified();
				} else {
					view.showMessage(msg.length() > 0 ? msg : "密码错误");
				}
			}
		});
	}
}
