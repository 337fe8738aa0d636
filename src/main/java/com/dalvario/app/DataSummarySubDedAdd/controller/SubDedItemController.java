/*
 * Writes custom subsidy or deduction items for a given month through IncomeExpenditureDao, then
 * calls onSaveSuccess on the view.
 */
package com.dalvario.app.DataSummarySubDedAdd.controller;

import android.app.Activity;

import com.dalvario.app.DataSummarySubDedAdd.view.SubDedItemView;
import com.dalvario.app.dbmanager.dao.IncomeExpenditureDao;

/**
 * 新建或改名本月的自定义补贴/扣款项
 */
public class SubDedItemController {
	private final Activity activity;
	private final SubDedItemView view;

	public SubDedItemController(Activity activity, SubDedItemView view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * @param type 0 补贴，1 扣款
	 */
	public void addItem(String name, int type, String month) {
		// onSaveSuccess follows whenever the DAO call returns without throwing.
		IncomeExpenditureDao.addCustomItem(name, type, month);
		view.onSaveSuccess();
	}

	/**
	 * The rename is keyed only by itemId and month; the view is notified as soon as the DAO call
	 * returns.
	 */
	public void modifyItem(String originalName, String newName, int itemId, String month) {
		IncomeExpenditureDao.renameCustomItem(itemId, newName, month);
		view.onSaveSuccess();
	}
}
