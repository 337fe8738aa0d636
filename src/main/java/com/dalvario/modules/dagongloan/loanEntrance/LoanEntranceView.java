/*
 * Callbacks that LoanEntrancePresenter drives: order status result, toast and notice, update
 * prompt, navigation to user info or repayment, popup or refusal screen, and closing the page.
 */
package com.dalvario.modules.dagongloan.loanEntrance;

import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.dagongloan.model.PopupParams;

/** 打工贷入口：按订单状态分流 */
public interface LoanEntranceView {

	void handleOrderStatus(int result);

	void showToast(String tip);

	void goToUserInfo();

	void showUpdate(DownLoadModel downLoadModel);

	void goToRepayment();

	void showNotice(String string);

	void closePage();

	void openPopup(PopupParams params);

	void openRefuse(DgdRefuse refuse);
}
