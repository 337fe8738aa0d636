/*
 * Records user operations for the whole process. Each log call saves the function code and
 * operation type through DBManager. getInstance creates the logger on first use and creates a new
 * one when the application context has changed, so the DBManager always belongs to the current
 * application.
 */
package com.dalvario.dgq.tracking;

import android.content.Context;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 用户操作（页面进入、离开、点击）记录，写入本地 sys_user_OP_Log 表，
 * 由主界面定时上传。
 */
public class OpLogger {

	private static OpLogger instance;
	private DBManager dbManager;
	/** 所属的应用对象：应用重新创建后换一个新的实例 */
	private Context app;

	private OpLogger() {
		app = BaseApp.getAppContext();
		dbManager = new DBManager(BaseApp.getAppContext());
	}

	public static synchronized OpLogger getInstance() {
		// Compared by identity: a new application object gets a new logger and a new DBManager.
		if (instance == null || instance.app != BaseApp.getAppContext()) {
			instance = new OpLogger();
		}
		return instance;
	}

	/**
	 * 记录一次操作
	 * 
	 * @param funcCode
	 *            功能点编号（见 BaseOPFunction）
	 * @param opType
	 *            操作类型
	 */
	public void log(String funcCode, OpType opType) {
		dbManager.save_user_log(funcCode, opType);
	}
}
