/*
 * Callbacks reporting whether the password reset succeeded, with an error message otherwise.
 */
package com.dalvario.app.loginManage.view;

/**
 * 找回密码
 */
public interface ResetPwdView {

	void onResetSuccess();

	void showResetError(String message);
}
