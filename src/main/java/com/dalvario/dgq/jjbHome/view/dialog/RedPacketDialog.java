/*
 * Wraps the tip in a plain AlertDialog whose one button has a null listener, so tapping it just
 * dismisses the dialog.
 */
package com.dalvario.dgq.jjbHome.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 首页的红包提示
 */
public class RedPacketDialog {
	private final Context context;
	private final String tip;

	public RedPacketDialog(Context context, String tip) {
		this.context = context;
		this.tip = tip;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("红包").setMessage(tip)
				.setPositiveButton("知道了", null).show();
	}
}
