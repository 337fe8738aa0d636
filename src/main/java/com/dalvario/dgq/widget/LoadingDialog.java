package com.dalvario.dgq.widget;

import android.content.Context;

/**
 * 加载中对话框 (同 ProgressDialog2)
 */
public class LoadingDialog extends ProgressDialog2 {

	public LoadingDialog(Context context) {
		super(context);
	}

	public void showLoading(String message) {
		showDialog(message);
	}
}
