/*
 * Lights up the target by drawing its exact rectangle with the caller's paint.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvario.widget.highlight.HighlightBuilder;

/**
 * 照亮区域: 矩形
 */
public class RectLightShape implements HighlightBuilder.LightShape {

	@Override
	public void draw(Canvas canvas, RectF rectF, Paint paint) {
		canvas.drawRect(rectF, paint);
	}
}
