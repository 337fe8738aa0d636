/*
 * A Button subclass with only the layout-inflation constructor.
 */
package com.dalvario.dgq.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按住说话按钮
 */
public class RecordButton extends Button {

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
