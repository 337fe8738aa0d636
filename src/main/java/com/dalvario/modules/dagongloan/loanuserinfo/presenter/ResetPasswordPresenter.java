/*
 * Resets the phone service password in two calls. resendCode asks the server to send a code to the
 * stored mobile, and resetPassword sends that mobile with the code and the new password. setMobile
 * must be called before either one, because both read the field when they run.
 */
package com.dalvario.modules.dagongloan.loanuserinfo.presenter;

import android.content.Context;

import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.loanuserinfo.PasswordResetView;

import java.util.HashMap;
import java.util.Map;

/** 重置手机服务密码：给手机发验证码，凭验证码设新密码 */
public class ResetPasswordPresenter {

	private final PasswordResetView view;
	private String mobile;

	public ResetPasswordPresenter(PasswordResetView view, Context context) {
		this.view = view;
	}

	/**
	 * Later calls send whatever value was set last.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void resendCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		DgdApi.post("/dgd/user/passwordCode", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// A successful send calls nothing on the view; only failures are reported.
				if (status != 0) {
					view.resetPasswordFailed(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}

	public void resetPassword(String code, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		DgdApi.post("/dgd/user/password", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Any non-zero status counts as failure, and -500 is given a fixed network-failure
				// message.
				if (status == 0) {
					view.resetPasswordSuccess();
				} else {
					view.resetPasswordFailed(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}
}
