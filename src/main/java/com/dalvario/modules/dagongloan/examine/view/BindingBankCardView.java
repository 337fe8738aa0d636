/*
 * Callbacks the bind-card screen exposes: finish with a new order status, or toast.
 */
package com.dalvario.modules.dagongloan.examine.view;

/** 绑定收款银行卡 */
public interface BindingBankCardView {

	/** 绑卡成功，带着订单的新状态回到审核页 */
	void finishWithStatus(int status);

	void showToast(String message);
}
