/*
 * Callbacks CashOutPresenter uses on the withdrawal page; onError serves code sending, code checks
 * and withdrawals, while the finance-gold withdrawal has its own pair.
 */
package com.dalvario.modules.licai.CashPostal.view;

import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

/**
 * 取出页: 验证码、提现、提取理财金
 */
public interface CashOutView {
	void showTip(String tip);

	void submitWithdraw();

	void onCashOutSuccess(Object entity);

	void onError(String message);

	void onWithdrawResult(MyBBinEntity entity);

	void onWithdrawFailed(String message);
}
