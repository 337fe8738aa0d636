/*
 * Resets a forgotten password in two requests: sends a type 2 SMS code, then posts the mobile, the
 * code and the new password. Only failures are reported by sendCode, and success is reported only
 * by resetPassword.
 */
package com.dalvario.app.loginManage.presenter;

import android.app.Activity;

import com.dalvario.app.loginManage.view.ResetPwdView;
import com.dalvario.app.net.JjbApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：发送验证码，用验证码设置新密码
 */
public class PasswordResetPresenter {
	private final Activity activity;
	private final ResetPwdView view;

	public PasswordResetPresenter(Activity activity, ResetPwdView view) {
		this.activity = activity;
		this.view = view;
	}

	public void sendCode(String mobile) {
		// A successful send shows nothing; only a failure reaches the view.
		SmsCodeSender.send(mobile, 2, new SmsCodeSender.Result() {
			@Override
			public void onError(String message) {
				view.showResetError(message);
			}
		});
	}

	/**
	 * @param password 已用 PwdEncryptor 加密
	 */
	public void resetPassword(String mobile, String code, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		JjbApi.post("/jjb/user/resetPassword", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				// Success depends only on status; the reply body is not read, and the user is not
				// logged in.
				if (status == 0) {
					view.onResetSuccess();
				} else {
					view.showResetError(msg.length() > 0 ? msg : "修改密码失败");
				}
			}
		});
	}
}
