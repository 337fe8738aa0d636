/*
 * Results of BankCardPresenter.verifyRealname: a parsed CertificationEntity on success, a message
 * on failure.
 */
package com.dalvario.modules.licai.BindInfo.view.iview;

/**
 * 实名认证页
 */
public interface BindCertificationView {
	void onRealnameVerified(Object data);

	void onCertificationFailed(String message);
}
