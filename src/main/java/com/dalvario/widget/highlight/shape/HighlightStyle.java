/*
 * Lights up the target as a rounded rectangle whose corner radius scales with the target's shorter
 * side.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvario.widget.highlight.HighlightBuilder;

/**
 * 照亮区域: 圆角矩形
 */
public class HighlightStyle implements HighlightBuilder.LightShape {

	@Override
	public void draw(Canvas canvas, RectF rectF, Paint paint) {
		// A quarter of the shorter side; a 100 by 40 rect gets corners of radius 10.
		float radius = Math.min(rectF.width(), rectF.height()) / 4;
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}
}
