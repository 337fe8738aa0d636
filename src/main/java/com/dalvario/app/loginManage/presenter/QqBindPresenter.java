/*
 * Only keeps the activity and the QQ bind view; it sends no requests itself.
 */
package com.dalvario.app.loginManage.presenter;

import android.app.Activity;

import com.dalvario.app.loginManage.view.QqBindView;

/**
 * QQ 登录后填写手机号和密码，交给验证码界面绑定
 */
public class QqBindPresenter {
	private final Activity activity;
	private final QqBindView view;

	public QqBindPresenter(Activity activity, QqBindView view) {
		this.activity = activity;
		this.view = view;
	}
}
