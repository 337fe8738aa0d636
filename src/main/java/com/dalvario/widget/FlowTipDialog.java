/*
 * A plain message dialog with a single confirm button, built in code. The button dismisses the
 * dialog and then calls the optional OnConfirmListener; closing it any other way, such as back or
 * an outside tap, never calls the listener.
 */
package com.dalvario.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 流量提示框: 一段提示和"知道了"按钮; 点按钮关闭并回调
 */
public class FlowTipDialog extends Dialog {

	/** 点了"知道了" */
	public interface OnConfirmListener {
		void onConfirm();
	}

	private OnConfirmListener onConfirmListener;

	public FlowTipDialog(Context context, String tips) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// 16dp converted to pixels and truncated: density 1.5 gives 24px of padding.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(context);
		text.setText(tips);
		text.setTextColor(Color.DKGRAY);
		root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Button button = new Button(context);
		button.setText("知道了");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal comes before the callback, so the dialog is already closing when the
				// listener runs.
				dismiss();
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm();
				}
			}
		});
		root.addView(button);
		setContentView(root);
	}

	/**
	 * Read at click time, so it can be set before or after show; null turns the callback off.
	 */
	public void setOnConfirmListener(OnConfirmListener listener) {
		this.onConfirmListener = listener;
	}
}
