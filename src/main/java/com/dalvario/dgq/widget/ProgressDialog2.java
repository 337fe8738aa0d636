/*
 * Wraps a Dialog that is created on first use and reused afterwards; it shows a spinner above a
 * line of text. Every show variant ends in the five-argument showDialog. On the first call that
 * method builds the views; on every call it reapplies the message, the text visibility, the cancel
 * flags and the window size. It shows the dialog only if it is not already showing. hideDialog
 * does nothing when no dialog exists yet or when it is already hidden.
 */
package com.dalvario.dgq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈加文字
 */
public class ProgressDialog2 {
	private Context context;
	private Dialog dialog;
	private TextView messageText;

	public ProgressDialog2(Context context) {
		this.context = context;
	}

	public void showDialog(String message) {
		showDialog(message, false);
	}

	public void show(String message, boolean cancelable) {
		showDialog(message, cancelable);
	}

	public void showDialog(String message, boolean cancelable) {
		// One cancelable flag drives both the back key and outside touches. Full screen is off and
		// the message is shown.
		showDialog(message, cancelable, cancelable, false, true);
	}

	/**
	 * @param cancelable 返回键能否关闭
	 * @param canceledOnTouchOutside 点外面能否关闭
	 * @param fullScreen 铺满整个屏幕
	 * @param showMessage 显示文字
	 */
	public void showDialog(String message, boolean cancelable, boolean canceledOnTouchOutside,
			boolean fullScreen, boolean showMessage) {
		// The dialog is built once and kept, so messageText is non-null from here on.
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setGravity(Gravity.CENTER);
			// This truncates rather than rounds. For example, density 2.625 gives 42.0, which
			// becomes 42, and density 1.33 gives 21.28, which becomes 21.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			root.setPadding(pad, pad, pad, pad);
			root.setBackgroundColor(Color.WHITE);
			root.addView(new ProgressBar(context));
			messageText = new TextView(context);
			messageText.setTextColor(Color.DKGRAY);
			root.addView(messageText);
			dialog.setContentView(root);
		}
		messageText.setText(message);
		messageText.setVisibility(showMessage ? View.VISIBLE : View.GONE);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// No branch undoes full screen. Once it is set on the kept dialog, the layout and the flag
		// stay for later calls with fullScreen false.
		if (fullScreen) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// A repeated call only updates the text and flags of a dialog that is already on screen.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void hideDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
