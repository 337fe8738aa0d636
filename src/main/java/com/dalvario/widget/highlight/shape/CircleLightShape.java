/*
 * Lights up the target as a circle centred on its rectangle, with a radius large enough that the
 * circle passes through all four corners.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvario.widget.highlight.HighlightBuilder;

/**
 * 照亮区域: 目标的外接圆
 */
public class CircleLightShape implements HighlightBuilder.LightShape {

	@Override
	public void draw(Canvas canvas, RectF rectF, Paint paint) {
		// Half the diagonal; for a 60 by 80 rect, hypot gives 100, so the radius is 50.
		float radius = (float) Math.hypot(rectF.width(), rectF.height()) / 2;
		canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, paint);
	}
}
