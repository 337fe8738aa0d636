/*
 * Implemented by the phone bind screen, which PhoneBindPresenter drives.
 */
package com.dalvario.app.loginManage.view;

/**
 * QQ 登录后绑定手机号（短信验证码）
 */
public interface PhoneCodeView {

	/** 绑定成功，关闭界面 */
	void finAct();

	/**
	 * Receives both code-sending and binding failures.
	 */
	void showBindError(String message);
}
