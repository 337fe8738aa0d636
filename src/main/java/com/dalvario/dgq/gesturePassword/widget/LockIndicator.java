/*
 * Draws a small 3×3 preview that lights each point whose digit appears in the stored path string.
 * setPath stores the string and triggers a redraw. onMeasure asks for a 36 dp square by default.
 */
package com.dalvario.dgq.gesturePassword.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 设置手势密码时上方的小九宫格，显示第一次画的图案
 */
public class LockIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPath(String path) {
		// A null path is stored as "", so onDraw never has to check for null and shows all points
		// grey.
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 36 dp is converted to pixels with the screen density. resolveSize keeps that size unless
		// the parent demands an exact size or allows less than it.
		int size = (int) (36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cell size comes from the smaller side, so on a non-square view the grid sits in the
		// top-left square and leaves the extra space empty.
		float cell = Math.min(getWidth(), getHeight()) / 3f;
		for (int index = 1; index <= 9; index++) {
			// A point is lit if its digit occurs anywhere in path, so the drawing order is not
			// shown: "159" and "951" look the same.
			paint.setColor(path.indexOf(String.valueOf(index)) >= 0 ? Color.parseColor("#046FDB")
					: Color.parseColor("#BBBBBB"));
			canvas.drawCircle(((index - 1) % 3 + 0.5f) * cell, ((index - 1) / 3 + 0.5f) * cell,
					cell / 4f, paint);
		}
	}
}
