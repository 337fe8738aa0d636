/*
 * Writes each animation frame's value, run through RiseNumberTextView.formatNumber, into the
 * TextView.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 小数上涨动画: 每一帧把当前值按金额格式显示
 */
class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final TextView textView;

	FloatUpdateListener(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float-valued animator such as ValueAnimator.ofFloat; an integer
		// animator throws ClassCastException here.
		textView.setText(RiseNumberTextView.formatNumber((Float) animation.getAnimatedValue()));
	}
}
