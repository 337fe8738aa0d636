/*
 * Wraps an AlertDialog asking the user to authorize a credit check to speed up review. The cancel
 * button only closes the dialog, and the confirm button calls the Listener set through
 * setListener.
 */
package com.dalvario.modules.dagongloan.zhima;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 芝麻信用授权提示：确认后交给 Listener 去授权，加速审核。
 */
public class ZhimaDialog {

	public interface Listener {
		void onConfirm();
	}

	private final AlertDialog dialog;
	private Listener listener;

	public ZhimaDialog(Context context) {
		dialog = new AlertDialog.Builder(context).setTitle("加速审核")
				.setMessage("授权芝麻信用，可加快审核速度")
				.setNegativeButton("取消", null)
				.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The listener is read at click time, so setListener can come after
						// construction; with none set, confirming just closes the dialog.
						if (listener != null) {
							listener.onConfirm();
						}
					}
				}).create();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
