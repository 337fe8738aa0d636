/*
 * Callbacks for the repayment result page: order check state, payment failure or result, opening
 * the loan page, and showing errors.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

/** 还款结果页 */
public interface PayResultView {

	/** 订单请求的结果：0 有订单，4 没有进行中的订单，-500 网络失败 */
	void onOrderCheck(int state);

	void onPayFailed(String msg, int code);

	void onPayResult(String errorCode, String errorMsg, String dcode, boolean execQuery);

	void openLoan();

	void showError(String errorMsg);
}
