/*
 * A confirm dialog built in code with a title hidden by default, a message and a row of left and
 * right buttons that both use this as click listener. The full constructor fills the texts and
 * hides any button with empty text; showTip reuses the same views with only a left button. One
 * field holds either a LeftListener or an OnTipClickListener: the left button always calls
 * leftBtnClick, while the right button calls rightBtnClick only when the stored listener is the
 * two-button type.
 */
package com.dalvario.widget;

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
 * 提示框: 标题、内容、左右两个按钮 (文字为空的按钮不显示). 点按钮先关闭再回调.
 */
public class TipDialog extends Dialog implements View.OnClickListener {

	/** 左边按钮 */
	public interface LeftListener {
		void leftBtnClick();
	}

	/** 左右两个按钮 */
	public interface OnTipClickListener extends LeftListener {
		void rightBtnClick();
	}

	private TextView titleText;
	private TextView messageText;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Both setters write this field, so whichever ran last wins.
	 */
	private LeftListener listener;

	public TipDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setTextColor(Color.BLACK);
		titleText.setGravity(Gravity.CENTER);
		// Stays GONE unless a non-empty title is given, so the one-argument constructor shows no
		// title.
		titleText.setVisibility(View.GONE);
		root.addView(titleText);
		messageText = new TextView(context);
		messageText.setTextColor(Color.DKGRAY);
		messageText.setGravity(Gravity.CENTER);
		messageText.setPadding(0, pad, 0, pad);
		root.addView(messageText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		leftButton = new Button(context);
		leftButton.setOnClickListener(this);
		rightButton = new Button(context);
		rightButton.setOnClickListener(this);
		// Zero width with weight 1 makes visible buttons share the row equally; a GONE button
		// gives its space to the other.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * @param rightText 右边按钮 (主要操作)
	 * @param leftText 左边按钮
	 */
	public TipDialog(Context context, String title, String message, String rightText, String leftText) {
		this(context);
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		}
		messageText.setText(message);
		// Right is filled before left, but on screen the order is fixed as left then right by the
		// constructor.
		setButton(rightButton, rightText);
		setButton(leftButton, leftText);
	}

	private void setButton(Button button, String text) {
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setOnTipClickListener(OnTipClickListener listener) {
		this.listener = listener;
	}

	/** 只关心左边按钮 */
	public void setLeftListener(LeftListener listener) {
		this.listener = listener;
	}

	/** 只有一个"知道了"按钮的提示 */
	public void showTip(String message, boolean cancelable) {
		messageText.setText(message);
		setButton(leftButton, "知道了");
		// Null text hides the right button, so a tip only ever reaches leftBtnClick.
		setButton(rightButton, null);
		setCancelable(cancelable);
		show();
	}

	@Override
	public void onClick(View v) {
		// Dismisses even with no listener set, so both buttons always close the dialog.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v == leftButton) {
			listener.leftBtnClick();
		} else if (listener instanceof OnTipClickListener) {
			((OnTipClickListener) listener).rightBtnClick();
		}
	}
}
