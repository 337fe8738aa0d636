/*
 * State ChooseBankPresenter reads and writes while paging: the current page index, the live bank
 * list it clears or appends to, and the load-finished signal.
 */
package com.dalvario.modules.licai.BindInfo.view.iview;

import com.dalvario.modules.licai.BindInfo.model.ChooseBankEntity;

import java.util.List;

/**
 * 支持银行列表
 */
public interface ChooseBankView {
	int getPageIndex();

	List<ChooseBankEntity> getBankList();

	void setBankList(List<ChooseBankEntity> list);

	void refreshAdapter();

	void onLoadFinished(boolean hasMore, int totalPage);

	void nextPage();

	void showMessage(String message);
}
