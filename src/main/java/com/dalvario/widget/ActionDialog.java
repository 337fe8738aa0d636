/*
 * An ActionSheetDialog under another name: the same title and two optional buttons, with the
 * listener setter forwarded under a button-oriented name.
 */
package com.dalvario.widget;

import android.content.Context;

/**
 * 操作选择框: 标题和两个操作按钮 (文字为空的不显示)
 */
public class ActionDialog extends ActionSheetDialog {

	public ActionDialog(Context context, String title, String first, String second) {
		super(context, title, first, second);
	}

	public void setOnButtonClickListener(OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}
}
