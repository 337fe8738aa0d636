/*
 * Only keeps the activity and the first-step register view; it sends no requests itself.
 */
package com.dalvario.app.loginManage.presenter;

import android.app.Activity;

import com.dalvario.app.loginManage.view.RegisterView;

/**
 * 手机注册第一步：手机号和密码在界面上检查后交给第二步
 */
public class RegisterPresenter {
	private final Activity activity;
	private final RegisterView view;

	public RegisterPresenter(Activity activity, RegisterView view) {
		this.activity = activity;
		this.view = view;
	}
}
