/*
 * A view that draws a 270-degree gauge open at the bottom: a light gray track, a blue arc over the
 * share given by progress, and the percentage in the middle. setProgress clamps and invalidates,
 * and onDraw derives everything from the current size.
 */
package com.dalvario.widget.dataSummaryArcProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度 (0-100): 灰色底弧上画出进度部分, 中间写百分比
 */
public class ArcProgress extends View {
	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;
	private int progress;
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(8 * density);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * density);
		textPaint.setColor(Color.DKGRAY);
	}

	public void setProgress(int progress) {
		// Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = arcPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// A square on the shorter side from the top-left, inset by the stroke width so the stroke
		// stays inside; a wider view leaves space on the right.
		rect.set(stroke, stroke, size - stroke, size - stroke);
		arcPaint.setColor(Color.LTGRAY);
		canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
		arcPaint.setColor(Color.rgb(0x3F, 0x9F, 0xF0));
		// Progress 40 sweeps 270*40/100 = 108 degrees.
		canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, arcPaint);
		// The baseline is lowered by a third of the text size to roughly center the digits
		// vertically.
		canvas.drawText(progress + "%", size / 2, size / 2 + textPaint.getTextSize() / 3, textPaint);
	}
}
