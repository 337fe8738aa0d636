/*
 * Implemented by the login screen; LoginPresenter calls onRequestFinished first, then exactly one
 * of the result methods.
 */
package com.dalvario.app.loginManage.view;

/**
 * 登录界面
 */
public interface LoginView {

	/**
	 * error is the server message, or a default text when it is empty.
	 */
	void onLoginError(String error);

	void onRequestFinished();

	/** 登录成功，userInfo 为服务器回复的用户 JSON 文本 */
	void onLoginSuccess(Object userInfo);

	/** QQ 登录后还没有绑定手机号 */
	void onQqBindRequired(String uid, String qq_openid, int sex);

	/** 上次登录：type 1 为手机号，type 2 为 QQ 头像 */
	void showLastLogin(int type, String username);
}
