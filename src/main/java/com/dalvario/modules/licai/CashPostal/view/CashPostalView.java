/*
 * The list CashOutPresenter.loadList clears or fills, plus the adapter refresh and error message
 * it triggers.
 */
package com.dalvario.modules.licai.CashPostal.view;

import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;

import java.util.List;

/**
 * 可取出金额列表
 */
public interface CashPostalView {
	List<CashPostalEntity> getDataList();

	void setDataList(List<CashPostalEntity> list);

	void refreshAdapter();

	void showMessage(String message);
}
