/*
 * A Button subclass that adds nothing beyond forwarding the XML-inflation constructor.
 */
package com.dalvario.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮 (按下、不可用时换样式由背景的 selector 决定)
 */
public class StateButton extends Button {

	public StateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
