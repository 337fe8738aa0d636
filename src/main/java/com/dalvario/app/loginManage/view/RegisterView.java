package com.dalvario.app.loginManage.view;

/**
 * 手机注册第一步
 */
public interface RegisterView {

	/** 注册完成后关闭注册界面 */
	void applyBackTransition();
}
