package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天输入框
 */
public class HandyEditTextView extends EditText {

	public HandyEditTextView(Context context) {
		super(context);
	}

	public HandyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
