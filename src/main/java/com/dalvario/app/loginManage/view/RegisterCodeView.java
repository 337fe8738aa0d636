/*
 * Callbacks reporting the result of the SMS-code registration step to its screen.
 */
package com.dalvario.app.loginManage.view;

/**
 * 手机注册第二步（短信验证码）
 */
public interface RegisterCodeView {

	void onRegisterSuccess();

	void showRegisterError(String message);
}
