/*
 * Turns the highlight builder into a step of a guided tour. The inherited bottom button works as
 * "next": when the base class reports that the step was dismissed, the OnNextListener runs, so the
 * caller can show the next step there. The overridden setters return this type, so calls still
 * chain after addHighlight or maskColor.
 */
package com.dalvario.widget.highlight;

import android.content.Context;
import android.view.View;

/**
 * 分步的新手引导: 底部按钮是"下一步", 点了关闭这一步并回调 OnNextListener
 */
public class HighlightGuide extends HighlightBuilder {

	/** 点了下一步 */
	public interface OnNextListener {
		void onNext();
	}

	/**
	 * Optional; when it is null, dismissing the step just closes it.
	 */
	private OnNextListener onNextListener;

	public HighlightGuide(Context context) {
		super(context);
	}

	@Override
	public HighlightGuide prepare() {
		return this;
	}

	@Override
	public HighlightGuide maskColor(int color) {
		super.maskColor(color);
		return this;
	}

	@Override
	public HighlightGuide addHighlight(View target, int layoutId, OnPosCallback posCallback, LightShape shape) {
		super.addHighlight(target, layoutId, posCallback, shape);
		return this;
	}

	public HighlightGuide setOnNextListener(OnNextListener listener) {
		this.onNextListener = listener;
		return this;
	}

	/**
	 * Writes straight to the inherited button, so it only works once the base class has created
	 * that button.
	 */
	public void setNextText(String text) {
		button.setText(text);
	}

	/**
	 * This hook is called by HighlightBuilder, not by this class; each dismissal fires onNext
	 * once, and nothing happens if no listener was set.
	 */
	@Override
	protected void onDismissed() {
		if (onNextListener != null) {
			onNextListener.onNext();
		}
	}
}
