/*
 * Callbacks VerifyCodePresenter uses to report a verification result or an error.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

/** 手机认证的短信验证码 */
public interface CodeVerifyView {

	/** 验证通过，带着订单的新状态；10001/10002 需要再验证一次 */
	void loginStatus(int status);

	void loginFailed(String message);
}
