/*
 * Callbacks from the quick-pay flow: code sent, errors, the pay address, payment failure, and the
 * order-changed confirmation.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

/** 快捷支付（还款或续期） */
public interface QuickPayView {

	void onCodeSent();

	void onError(String msg);

	/** 支付已受理，打开支付结果网页 */
	void onPayUrl(String url);

	void onPayFailed(String msg);

	/** 订单信息有更新，需用户确认 */
	void showVerifyDialog(String token);
}
