/*
 * Draws a filled bar whose length is progress out of a fixed max of 100, colored by the index
 * given to setup. Callers raise progress in steps with incrementProgressBy, which clamps, redraws
 * and notifies the listener.
 */
package com.dalvario.modules.licai.Common.Widget.ProgressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 收益对比进度条: setup(第几条, 宽度) 后由定时器 incrementProgressBy 推进, 每次推进回调监听
 */
public class NumberProgressBar extends View {
	private static final int[] COLORS = { 0xFF399CFF, 0xFFFF6744, 0xFFAAAAAA };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int max = 100;
	private int progress;
	private int barWidth;
	private OnProgressBarListener listener;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(COLORS[0]);
	}

	/** 第 index 条 (1..3), 走满时的宽度 */
	public void setup(int index, int width) {
		// index must be at least 1: 1, 2 and 3 pick the three colors, 4 wraps to the first, and 0
		// gives -1, which is outside the array.
		paint.setColor(COLORS[(index - 1) % COLORS.length]);
		barWidth = width;
		invalidate();
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		this.listener = listener;
	}

	public int getProgress() {
		return progress;
	}

	public int getMax() {
		return max;
	}

	public void incrementProgressBy(int by) {
		// Clamped at max, e.g. 95 plus 10 stops at 100; the listener still fires on every call,
		// even one that changes nothing.
		progress = Math.min(max, progress + by);
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(progress, max);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A barWidth of 0 means the full view width; otherwise the bar never grows past the view.
		int width = barWidth > 0 ? Math.min(barWidth, getWidth()) : getWidth();
		canvas.drawColor(Color.TRANSPARENT);
		// Multiplying before dividing keeps integer precision: width 300 at progress 33 draws
		// 300*33/100 = 99 px, whereas 33/100 first would give 0.
		canvas.drawRect(0, 0, width * progress / max, getHeight(), paint);
	}
}
