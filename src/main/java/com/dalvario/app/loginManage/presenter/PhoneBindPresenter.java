/*
 * Binds a phone to a QQ account: sends a type 3 SMS code, then posts the QQ uid, openid, sex,
 * mobile, code and password. A successful bind saves the account through AccountStore, which logs
 * the user in, and closes the screen.
 */
package com.dalvario.app.loginManage.presenter;

import android.app.Activity;

import com.dalvario.app.loginManage.view.PhoneCodeView;
import com.dalvario.app.net.JjbApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ 登录后绑定手机号：发送验证码，绑定后即登录
 */
public class PhoneBindPresenter {
	private final Activity activity;
	private final PhoneCodeView view;

	public PhoneBindPresenter(Activity activity, PhoneCodeView view) {
		this.activity = activity;
		this.view = view;
	}

	public void sendCode(String mobile) {
		// Only send failures reach the view.
		SmsCodeSender.send(mobile, 3, new SmsCodeSender.Result() {
			@Override
			public void onError(String message) {
				view.showBindError(message);
			}
		});
	}

	/**
	 * @param password 已用 PwdEncryptor 加密
	 */
	public void bindPhone(String uid, String qqOpenId, int sex, String mobile, String code,
			String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("qq_openid", qqOpenId);
		// sex is sent as text, for example 3 becomes "3".
		params.put("sex", String.valueOf(sex));
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		JjbApi.post("/jjb/user/qqBind", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				if (status == 0 && data != null) {
					// The account is saved before finAct, so the user is logged in by the time the
					// screen closes.
					AccountStore.save(data);
					view.finAct();
				} else {
					view.showBindError(msg.length() > 0 ? msg : "绑定失败");
				}
			}
		});
	}
}
