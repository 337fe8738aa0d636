/*
 * Holds the activity and view for the item picker. The DAO call runs in the constructor, so every
 * new controller repeats it before any screen logic runs.
 */
package com.dalvario.app.DataSummarySubDedAdd.controller;

import android.app.Activity;

import com.dalvario.app.DataSummarySubDedAdd.view.SubDedAddView;
import com.dalvario.app.dbmanager.dao.IncomeExpenditureDao;

/**
 * 补贴/扣款项选择：系统项不存在时先写入
 */
public class SubDedAddController {
	private final Activity activity;
	private final SubDedAddView view;

	public SubDedAddController(Activity activity, SubDedAddView view) {
		this.activity = activity;
		this.view = view;
		IncomeExpenditureDao.ensureSysItems();
	}
}
