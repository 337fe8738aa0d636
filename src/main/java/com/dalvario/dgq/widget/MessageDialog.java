/*
 * Subclass that adds two named entry points. showDialog goes through the type-based show, which
 * hides cancel when cancelText is empty. showTitledDialog goes through the title-based show, which
 * always shows cancel.
 */
package com.dalvario.dgq.widget;

import android.content.Context;

/**
 * 提示框 (同 ConfirmDialog): 按类型的提示, 或带标题的确认
 */
public class MessageDialog extends ConfirmDialog {

	public MessageDialog(Context context) {
		super(context);
	}

	/** type 0 时标题"温馨提示！"; 没有取消文字时只有确定按钮 */
	public void showDialog(int type, String message, String okText, String cancelText, OnConfirmListener listener) {
		show(type, message, okText, cancelText, listener);
	}

	public void showTitledDialog(String title, String message, String okText, String cancelText,
			OnConfirmListener listener) {
		show(title, message, okText, cancelText, listener);
	}
}
