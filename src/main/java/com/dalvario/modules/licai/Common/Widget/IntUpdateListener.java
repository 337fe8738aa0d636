/*
 * Writes each animation frame's value into the TextView as plain text; String.valueOf accepts any
 * boxed value, so no cast is needed.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 整数上涨动画: 每一帧显示当前值
 */
class IntUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final TextView textView;

	IntUpdateListener(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		textView.setText(String.valueOf(animation.getAnimatedValue()));
	}
}
