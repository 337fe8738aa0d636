/*
 * Keeps the BaseActivity it was created for in a private field.
 */
package com.dalvario.dgq.helper;

import com.dalvario.dgq.base.BaseActivity;

/**
 * 界面辅助：持有所服务的界面
 */
public class ActivityHelper {

	private BaseActivity activity;

	public ActivityHelper(BaseActivity activity) {
		this.activity = activity;
	}
}
