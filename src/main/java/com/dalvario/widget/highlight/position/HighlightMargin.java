/*
 * Places the explanation layout left-aligned with the target and starting at the target's bottom
 * edge plus a vertical offset. It fills only leftMargin and topMargin of the MarginInfo it is
 * given.
 */
package com.dalvario.widget.highlight.position;

import android.graphics.RectF;

import com.dalvario.widget.highlight.HighlightBuilder;

/**
 * 说明布局放在目标下面, 再往下偏 offset (负数往上)
 */
public class HighlightMargin implements HighlightBuilder.OnPosCallback {
	private float offset;

	public HighlightMargin(float offset) {
		this.offset = offset;
	}

	/**
	 * For example, a target rect with left 40 and bottom 300 and an offset of 20 gives leftMargin
	 * 40 and topMargin 320.
	 */
	@Override
	public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighlightBuilder.MarginInfo marginInfo) {
		marginInfo.leftMargin = rectF.left;
		marginInfo.topMargin = rectF.bottom + offset;
	}
}
