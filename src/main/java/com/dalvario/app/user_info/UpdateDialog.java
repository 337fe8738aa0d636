/*
 * Shows a fixed one-button alert; it carries no version details or download link.
 */
package com.dalvario.app.user_info;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 新版本提示
 */
public class UpdateDialog {
	private final Context context;

	public UpdateDialog(Context context) {
		this.context = context;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("请到应用市场更新到最新版本").setPositiveButton("知道了", null).show();
	}
}
