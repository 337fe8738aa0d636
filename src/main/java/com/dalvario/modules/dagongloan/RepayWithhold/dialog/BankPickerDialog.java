/*
 * PopupWindow that shows the given view at full width and wrap-content height. It is focusable and
 * has a white background drawable, and with outside touches enabled a tap outside dismisses it.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 选开户行的底部弹框：内容为给定的 View（滚轮、关闭、确定），点外面关闭。
 */
public class BankPickerDialog extends PopupWindow {

	public BankPickerDialog(Activity activity, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
	}
}
