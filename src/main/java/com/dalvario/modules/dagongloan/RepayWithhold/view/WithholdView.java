/*
 * Callbacks for the withholding web page: bound cards, errors, the payment result (from the page
 * or from a query), the current order state, and the jump when the loan is cleared.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.modules.dagongloan.RepayWithhold.model.RepayModel;

import java.util.List;

/** 代扣网页（还款、续期）的结果 */
public interface WithholdView {

	/** 已绑定的银行卡 */
	void showBankInfo(List<RepayModel> bankinfoList);

	void showError(String str);

	/**
	 * 支付结果：02000002 成功，02000003 失败（ErrorMsg 原因，SubCode 明细），其他为处理中。
	 * @param tag 1 网页返回的结果，2 查询到的结果
	 */
	void handleResultCode(String resultCode, String ErrorMsg, String SubCode, int tag);

	/** 取当前订单的结果：0 有订单，4 没有进行中的订单，-500 网络失败 */
	void onOrderQueried(int resultCode);

	void onFailure(String msg, int code);

	/** 借款已结清，去借款首页 */
	void openLoanPage();
}
