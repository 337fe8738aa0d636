/*
 * Draws a gray full ring and, on top of it, a colored arc from 12 o'clock whose sweep is the
 * progress share of 360 degrees, and maps touch angles back to progress. A drag reports start on
 * down, a progress change on every down or move, and stop on up or cancel. Progress is clamped to
 * 0-100, and every change redraws.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形拖动条 (0-100): 沿圆环拖动改变进度
 */
public class CircleSeekBar extends View {

	/** 进度变化和开始、结束拖动 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(int progress);

		void onStartTrackingTouch();

		void onStopTrackingTouch();
	}

	private int progress;
	private int frontColor = Color.rgb(0x3F, 0x9F, 0xF0);
	private OnSeekBarChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public CircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is 10 dp converted to pixels with the screen density.
		paint.setStrokeWidth(10 * context.getResources().getDisplayMetrics().density);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setProgressFrontColor(int color) {
		frontColor = color;
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = paint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// Inset by the stroke width to keep the thick line inside the square that the smaller side
		// sets at the top-left.
		rect.set(stroke, stroke, size - stroke, size - stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(rect, 0, 360, false, paint);
		paint.setColor(frontColor);
		// -90 starts the arc at the top; progress 25 sweeps 90 degrees to 3 o'clock.
		canvas.drawArc(rect, -90, 360 * progress / 100f, false, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch();
			}
			trackTo(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			trackTo(event);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** 触点相对圆心的角度 (从正上方顺时针) 换成进度 */
	private void trackTo(MotionEvent event) {
		float size = Math.min(getWidth(), getHeight());
		// With x first and y flipped, atan2 measures clockwise from straight up: a touch right of
		// centre gives 90 degrees, one below gives 180, one to the left gives -90, which becomes
		// 270.
		double angle = Math.toDegrees(Math.atan2(event.getX() - size / 2, size / 2 - event.getY()));
		if (angle < 0) {
			angle += 360;
		}
		// Rounded to a percent, so 270 degrees gives 75 and angles just short of 360 round to 100.
		setProgress((int) Math.round(angle / 360 * 100));
		if (listener != null) {
			listener.onProgressChanged(progress);
		}
	}
}
