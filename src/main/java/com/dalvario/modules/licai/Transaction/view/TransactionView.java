/*
 * Callbacks for one transaction's detail: either the parsed entity or an error message.
 */
package com.dalvario.modules.licai.Transaction.view;

/**
 * 交易详情
 */
public interface TransactionView {
	void onDataLoaded(Object entity);

	void showMessage(String message);
}
