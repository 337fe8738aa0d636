/*
 * View callbacks for resetting the phone service password.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

/** 重置手机服务密码 */
public interface PasswordResetView {

	/**
	 * Called once the server accepts the new password.
	 */
	void resetPasswordSuccess();

	void resetPasswordFailed(String message);
}
