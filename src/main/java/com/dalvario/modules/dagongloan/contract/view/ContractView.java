package com.dalvario.modules.dagongloan.contract.view;

import java.util.List;

/** 我的合同（借过的订单）列表 */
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
