/*
 * Keeps the Context given at construction in a private field.
 */
package com.dalvario.dgq.helper;

import android.content.Context;

/**
 * 页面的数据帮手, 持有页面的 context
 */
public class DataHelper {
	private Context context;

	public DataHelper(Context context) {
		this.context = context;
	}
}
