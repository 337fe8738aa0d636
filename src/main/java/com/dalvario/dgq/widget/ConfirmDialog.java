/*
 * Builds a white vertical dialog in code with an optional title, a message and a row of cancel and
 * ok buttons. Every constructor first runs the one-argument constructor, which creates the views,
 * and then overlays texts through setTexts. The many show, showConfirm, showMessage and showTip
 * variants all lead to one of three show overloads, which set the texts, the button visibility and
 * sometimes the listener before calling Dialog.show(). Both buttons go to onClick, which dismisses
 * the dialog and then notifies the single stored listener. Each new instance overwrites the static
 * positiveButton and negativeButton.
 */
package com.dalvario.dgq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框: 标题、内容、确定和取消两个按钮. 确定调用监听的 onConfirm(), 取消调用
 * OnDialogClickListener 的 onCancel(), 两者都关闭对话框.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/** 确定按钮的回调 */
	public interface OnConfirmListener {
		void onConfirm();
	}

	/** 确定和取消两个按钮的回调 */
	public interface OnDialogClickListener extends OnConfirmListener {
		void onCancel();
	}

	/** 最近一个对话框的按钮 */
	public static Button positiveButton;
	public static Button negativeButton;

	private TextView titleText;
	private TextView messageText;
	private Button okButton;
	private Button cancelButton;
	/**
	 * One listener serves both buttons. All four setters and the show overloads that take a
	 * listener write this same field, so the last assignment wins. It may be null, and then a
	 * click only dismisses.
	 */
	private OnConfirmListener listener;

	public ConfirmDialog(Context context) {
		super(context);
		// This must come before setContentView, because the platform rejects window feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// dp(16) becomes whole pixels, for example 32 at density 2.0. The value is used both as
		// the outer padding and as the gap above and below the message.
		int pad = dp(16);
		root.setPadding(pad, pad, pad, pad);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setTextColor(Color.BLACK);
		titleText.setGravity(Gravity.CENTER);
		// The title stays hidden until setTexts receives a non-empty title.
		titleText.setVisibility(View.GONE);
		root.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		messageText = new TextView(context);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageText.setTextColor(Color.DKGRAY);
		messageText.setGravity(Gravity.CENTER);
		messageText.setPadding(0, pad, 0, pad);
		root.addView(messageText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		// Each button has width 0 and weight 1, so the row splits evenly. When one button is GONE,
		// the visible one takes the whole row.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		positiveButton = okButton;
		negativeButton = cancelButton;
	}

	public ConfirmDialog(Context context, OnConfirmListener listener) {
		this(context);
		this.listener = listener;
	}

	/**
	 * @param message 内容
	 */
	public ConfirmDialog(Context context, String message) {
		this(context);
		// Passing null for the title and the button texts keeps the title hidden and the default
		// labels.
		setTexts(null, message, null, null);
	}

	/**
	 * @param twoButtons false 时只有确定按钮
	 */
	public ConfirmDialog(Context context, String message, String okText, String cancelText, boolean twoButtons) {
		this(context);
		setTexts(null, message, okText, cancelText);
		// When twoButtons is false, cancel is hidden and the ok button fills the row alone.
		cancelButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
	}

	public ConfirmDialog(Context context, String title, String message, String okText, String cancelText) {
		this(context);
		setTexts(title, message, okText, cancelText);
	}

	private int dp(int value) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 16 at density
		// 1.5 gives 24.5, which casts to 24.
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 空的标题不显示, 空的按钮文字保留默认文字 */
	private void setTexts(String title, String message, String okText, String cancelText) {
		// TextUtils.isEmpty treats null and an empty string alike, so either one hides the title.
		// Button labels are never reset here, so a label set by an earlier call stays until a
		// later call passes a non-empty one.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
		}
		messageText.setText(message);
		if (!TextUtils.isEmpty(okText)) {
			okButton.setText(okText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
	}

	/**
	 * This setter and the three below it are interchangeable. Each replaces the same listener
	 * field, whatever its declared parameter type.
	 */
	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public void setDialogListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public void setOnDialogClickListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	/** 提示: 只有确定按钮 */
	public void show(String message, boolean cancelable) {
		// This shows no title, hides cancel and shows ok. The current listener is left as it was.
		show(message, cancelable, false, true, null);
	}

	/**
	 * @param cancelable 返回键和点外面能否关闭
	 * @param showCancel 显示取消按钮
	 * @param showOk 显示确定按钮
	 * @param title 标题
	 */
	public void show(String message, boolean cancelable, boolean showCancel, boolean showOk, String title) {
		// Null button texts keep whatever labels the buttons already show.
		setTexts(title, message, null, null);
		cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		okButton.setVisibility(showOk ? View.VISIBLE : View.GONE);
		// One flag controls both back-key dismissal and dismissal by touching outside.
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
		show();
	}

	public void show(String message, String okText, String cancelText, OnConfirmListener listener) {
		show(null, message, okText, cancelText, listener);
	}

	public void show(String title, String message, String okText, String cancelText, OnConfirmListener listener) {
		// This replaces any earlier listener, even with null. It forces cancel visible but leaves
		// ok's visibility and the cancelable setting as earlier calls set them.
		this.listener = listener;
		setTexts(title, message, okText, cancelText);
		cancelButton.setVisibility(View.VISIBLE);
		show();
	}

	/**
	 * @param type 0 标题"温馨提示！", 其他不带标题; 没有取消文字时只有确定按钮
	 */
	public void show(int type, String message, String okText, String cancelText, OnConfirmListener listener) {
		this.listener = listener;
		// Type 0 supplies a fixed title; any other value means no title.
		setTexts(type == 0 ? "温馨提示！" : null, message, okText, cancelText);
		// Cancel is shown only when a non-empty cancel text is given. showMessage and showTip pass
		// null, so they get a lone ok button.
		cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
		show();
	}

	public void showConfirm(String message, OnConfirmListener listener) {
		// Null texts keep the current labels, and the show overload it calls forces cancel
		// visible.
		show(null, message, null, null, listener);
	}

	public void showConfirm(String title, String message, String okText, String cancelText,
			OnConfirmListener listener) {
		show(title, message, okText, cancelText, listener);
	}

	/** 只有一个按钮的提示 */
	public void showMessage(int type, String message, String okText, OnConfirmListener listener) {
		show(type, message, okText, null, listener);
	}

	/** 只有一个按钮的提示 */
	public void showTip(int type, String message, String okText, OnConfirmListener listener) {
		show(type, message, okText, null, listener);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener is called, so a listener that shows this
		// dialog again does so after it has closed.
		dismiss();
		if (listener == null) {
			return;
		}
		// Any view other than okButton counts as cancel. If the listener is only an
		// OnConfirmListener, a cancel click just dismisses.
		if (v == okButton) {
			listener.onConfirm();
		} else if (listener instanceof OnDialogClickListener) {
			((OnDialogClickListener) listener).onCancel();
		}
	}
}
