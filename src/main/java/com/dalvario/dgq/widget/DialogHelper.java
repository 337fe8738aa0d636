package com.dalvario.dgq.widget;

import android.content.Context;

/**
 * 确认框 (同 ConfirmDialog)
 */
public class DialogHelper extends ConfirmDialog {

	public DialogHelper(Context context) {
		super(context);
	}
}
