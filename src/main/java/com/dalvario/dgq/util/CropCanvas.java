/*
 * Draws a dark translucent mask over the view, with a clear centred square and a white outline
 * marking the crop area. The square's side is the value given to setScreenHight, capped to the
 * view's size. When no side is set, it is the smaller of the view's width and height. getCropRect
 * and getCaptureRect return that square so a caller can cut the same area from the picture
 * underneath.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框: 半透明遮罩中间挖出一个正方形框 (边长由 setScreenHight 给, 默认为视图宽度)
 */
public class CropCanvas extends View {
	/**
	 * Stays 0 until setScreenHight is called, which means no fixed side.
	 */
	private int side;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused on every call. Callers receive this same Rect, and its values change on the next
	 * call.
	 */
	private final Rect cropRect = new Rect();

	public CropCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 裁剪框的边长 */
	public void setScreenHight(int side) {
		this.side = side;
		invalidate();
	}

	/** 没有给定高度时（如 ScrollView 里的 wrap_content）取裁剪框要的高度：边长 side，默认为宽度 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// resolveSize keeps a fixed or smaller parent height. For example, width 1080 with no side
		// and an unspecified height measures 1080x1080.
		setMeasuredDimension(width, resolveSize(side > 0 ? side : width, heightMeasureSpec));
	}

	/** 裁剪框在视图里的位置 */
	public Rect getCropRect() {
		// With side 1200 in a 1080x1500 view, size is 1080, left is 0 and top is (1500 - 1080) / 2
		// = 210.
		int size = side > 0 ? Math.min(side, Math.min(getWidth(), getHeight())) : Math.min(getWidth(), getHeight());
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		cropRect.set(left, top, left + size, top + size);
		return cropRect;
	}

	public Rect getCaptureRect() {
		return getCropRect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect rect = getCropRect();
		// the mask gets its own layer, so the cleared square shows the picture below it, not a hole
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawColor(0x99000000);
		// CLEAR erases the square inside the layer down to transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect, paint);
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawRect(rect, paint);
		// The Paint is kept between draws, so its style is set back to FILL. The next draw's CLEAR
		// then fills the square instead of only stroking its edge.
		paint.setStyle(Paint.Style.FILL);
		canvas.restoreToCount(layer);
	}
}
