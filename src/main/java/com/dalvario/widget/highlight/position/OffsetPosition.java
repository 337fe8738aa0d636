/*
 * Places the explanation layout diagonally below and to the right of the target: both margins
 * start from the target's bottom-left corner and are shifted by the same offset.
 */
package com.dalvario.widget.highlight.position;

import android.graphics.RectF;

import com.dalvario.widget.highlight.HighlightBuilder;

/**
 * 说明布局放在目标右下方, 错开 offset
 */
public class OffsetPosition implements HighlightBuilder.OnPosCallback {
	private float offset;

	public OffsetPosition(float offset) {
		this.offset = offset;
	}

	/**
	 * For example, with left 40, bottom 300 and offset 16 the margins become 56 and 316, so a
	 * negative offset moves the layout up and left.
	 */
	@Override
	public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighlightBuilder.MarginInfo marginInfo) {
		marginInfo.leftMargin = rectF.left + offset;
		marginInfo.topMargin = rectF.bottom + offset;
	}
}
