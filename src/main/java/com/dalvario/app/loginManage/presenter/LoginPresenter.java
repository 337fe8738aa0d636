/*
 * Sends mobile-and-password and QQ logins. Each reply first calls onRequestFinished, then either
 * saves the account through AccountStore and reports success, or reports an error. A QQ account
 * without a bound phone is sent to onQqBindRequired instead of being logged in.
 */
package com.dalvario.app.loginManage.presenter;

import android.app.Activity;

import com.dalvario.app.loginManage.view.LoginView;
import com.dalvario.app.net.JjbApi;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号密码登录、QQ 登录
 */
public class LoginPresenter {
	private final Activity activity;
	private final LoginView view;

	public LoginPresenter(Activity activity, LoginView view) {
		this.activity = activity;
		this.view = view;
	}

	public void loadLastLogin() {
		// Always reports type 1, the mobile kind, with "" when nobody has logged in before.
		view.showLastLogin(1, AccountStore.getLastMobile());
	}

	/**
	 * @param password 已用 PwdEncryptor 加密
	 */
	public void login(String account, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", account);
		params.put("password", password);
		JjbApi.post("/jjb/user/login", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				// Called before either branch, so the view can stop its progress indicator
				// whatever the result.
				view.onRequestFinished();
				// A success needs status 0 and a data object; a status of 0 with no data is
				// treated as a failure.
				if (status == 0 && reply != null && reply.optJSONObject("data") != null) {
					JSONObject data = reply.optJSONObject("data");
					AccountStore.save(data);
					view.onLoginSuccess(data.toString());
				} else {
					// msg is read without a null check, and an empty message falls back to the
					// default text.
					view.onLoginError(msg.length() > 0 ? msg : "登录失败");
				}
			}
		});
	}

	/**
	 * QQ 授权，结果交给 listener
	 */
	public void qqLogin(IUiListener listener) {
		// The "all" scope asks for every permission; the access token and openid reach the
		// caller's listener, which is expected to pass them to loginWithQq.
		Tencent.createInstance("YOUR_QQ_APP_ID", activity).login(activity, "all", listener);
	}

	/**
	 * QQ 授权成功后用 openid 登录：已绑定手机号的直接登录，否则去绑定
	 */
	public void loginWithQq(String openId, String accessToken) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qq_openid", openId);
		params.put("access_token", accessToken);
		JjbApi.post("/jjb/user/qqLogin", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				view.onRequestFinished();
				JSONObject data = reply != null ? reply.optJSONObject("data") : null;
				if (status == 0 && data != null) {
					// A missing bind counts as 0, so the account is not saved and the user is
					// asked to bind a phone.
					if (data.optInt("bind", 0) == 1) {
						AccountStore.save(data);
						view.onLoginSuccess(data.toString());
					} else {
						// uid and openid are handed to the bind flow, and sex defaults to 3 when
						// the reply has none.
						view.onQqBindRequired(data.optString("uid"), data.optString("qq_openid"),
								data.optInt("sex", 3));
					}
				} else {
					view.onLoginError(msg.length() > 0 ? msg : "QQ登录失败");
				}
			}
		});
	}
}
