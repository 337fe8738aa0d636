/*
 * Callbacks for the renewal result page: errors, the renewal result, order status, callback
 * errors, and moving to the loan page.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

/** 续期结果页 */
public interface RenewalPayView {

	void onError(String msg);

	void onRenewalResult(String code, String msg, String symbolCode, boolean isQuery);

	/** 订单请求的结果：0 有订单，4 没有进行中的订单，-500 网络失败 */
	void onStatusCode(int status);

	void onCallbackError(String codeType, int commitType);

	void goLoan();
}
