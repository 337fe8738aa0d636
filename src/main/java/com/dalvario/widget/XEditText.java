/*
 * An EditText subclass that adds nothing beyond the XML-inflation constructor.
 */
package com.dalvario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框 (银行卡号等)
 */
public class XEditText extends EditText {

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
