/*
 * The two callbacks CheckingMobilePresenter uses to report a password check back to its activity.
 */
package com.dalvario.dgq.gesturePassword.view;

/**
 * 修改手势密码前验证登录密码
 */
public interface CheckingMobileView {

	void showMessage(String msg);

	void onPasswordVerified();
}
