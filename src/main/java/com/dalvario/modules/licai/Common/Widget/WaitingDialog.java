/*
 * A dialog with a spinner and a message line, built in code rather than from a layout. show sets
 * the message and cancel behaviour; showDialog and dismissDialog check isShowing first, so callers
 * can use them repeatedly without showing twice or dismissing a closed dialog.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框: 转圈加文字
 */
public class WaitingDialog extends Dialog {
	private TextView messageText;

	public WaitingDialog(Context context) {
		super(context);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		// 16 dp in pixels, e.g. 32 px at density 2.0.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);
		root.addView(new ProgressBar(context));
		messageText = new TextView(context);
		messageText.setTextColor(Color.DKGRAY);
		messageText.setPadding(pad, 0, 0, 0);
		root.addView(messageText);
		setContentView(root);
	}

	public void show(String message, boolean cancelable) {
		messageText.setText(message);
		setCancelable(cancelable);
		// Touching outside never closes it, even when cancelable lets the back key do so.
		setCanceledOnTouchOutside(false);
		show();
	}

	public void showDialog(String message, boolean cancelable) {
		if (!isShowing()) {
			show(message, cancelable);
		} else {
			// When already showing, only the text changes, and the cancelable argument is ignored.
			messageText.setText(message);
		}
	}

	public boolean isDialogShowing() {
		return isShowing();
	}

	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}
}
