/*
 * Operations the contract presenter drives on the list page: rows, refresh and paging state, the
 * end mark, the load-more switch, and toasts.
 */
package com.dalvario.modules.dagongloan.contract.view;

import java.util.List;

/** The list of my contracts (the orders borrowed) */
public interface ContractView {

	void setOrders(List orders);

	void refreshComplete();

	void showToast(String message);

	void showEndMark(int endMark);

	int getPage();

	void startRefresh();

	void nextPage();

	void setLoadEnabled(boolean enabled);
}
