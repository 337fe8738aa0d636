/*
 * Callbacks BankCardPresenter uses for the bind-card page: showRealname for the certification
 * lookup, showBankInfo then onBindResult on success, onBindFailed for a reply with errorStr,
 * handleError otherwise.
 */
package com.dalvario.modules.licai.BindInfo.view.iview;

import com.dalvario.modules.licai.BindInfo.model.CertificationEntity;

/**
 * 绑定银行卡页
 */
public interface BankCardView {
	void showRealname(CertificationEntity certification);

	void showBankInfo(Object data);

	void onBindResult(CertificationEntity certification);

	void onBindFailed(CertificationEntity certification);

	void showHint(String message);

	void handleError(String message);

	void showErrorMessage(String message);
}
