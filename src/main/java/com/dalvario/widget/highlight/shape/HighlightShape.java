/*
 * Places the explanation layout left-aligned with the target, one gap below its bottom edge; only
 * leftMargin and topMargin are written.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.RectF;

import com.dalvario.widget.highlight.HighlightBuilder;

/**
 * 说明布局放在目标正下方, 隔开 gap
 */
public class HighlightShape implements HighlightBuilder.OnPosCallback {
	private float gap;

	public HighlightShape(float gap) {
		this.gap = gap;
	}

	/**
	 * For example, bottom 300 and a gap of 12 give topMargin 312; a negative gap overlaps the
	 * target.
	 */
	@Override
	public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighlightBuilder.MarginInfo marginInfo) {
		marginInfo.leftMargin = rectF.left;
		marginInfo.topMargin = rectF.bottom + gap;
	}
}
