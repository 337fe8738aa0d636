/*
 * Callbacks the loan review progress screen implements: order and status updates, upload and urge
 * results, loading state, retry and refresh, Zhima authorization parameters and the jump to
 * repayment. RefreshTask and ZhimaDialogListener call into it.
 */
package com.dalvario.modules.dagongloan.examine.view;

import com.dalvario.modules.dagongloan.examine.model.PrderPart;
import com.dalvario.modules.dagongloan.examine.model.Urge;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.zhima.model.ZhimmParams;

/** 借款审核进度页 */
public interface ExamineView {

	void setStatus(int status);

	void onOrderChanged(OrderNumber order);

	void showMessage(String msg);

	void uploadFilePath(String ossKey);

	void updateWithPart(PrderPart data);

	void onUrgeResult(Urge data);

	void onRequestFailed();

	void refreshOrder();

	void retryOrder();

	void onZhimaParams(ZhimmParams params);

	void showReviewingState();

	void showLoading();

	void hideLoading();

	void gotoRepayment();
}
