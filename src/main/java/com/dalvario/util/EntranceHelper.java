/*
 * Uses the same singleton pattern as ChatInitializer; refresh re-runs JjbInit's init for the
 * application context.
 */
package com.dalvario.util;

import android.content.Context;

import com.dalvario.model.JjbInit;

/**
 * 首页入口开关: 从缓存的初始化数据重新读开关
 */
public class EntranceHelper {
	private static EntranceHelper instance;
	private Context context;

	private EntranceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EntranceHelper getInstance(Context context) {
		// Rebuilt only when called with a different application context.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new EntranceHelper(context);
		}
		return instance;
	}

	/** 重新读开关 */
	public void refresh() {
		JjbInit.getJibInit(context).init();
	}
}
