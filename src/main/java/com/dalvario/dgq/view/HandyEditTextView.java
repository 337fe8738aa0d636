package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天输入框 (能显示表情)
 */
public class HandyEditTextView extends EmoticonsEditText {

	public HandyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
