/*
 * An ImageView that follows the finger by adding each move's screen-space distance to its
 * translation.
 */
package com.dalvario.dgq.util.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可以用手指拖动的图片
 */
public class DragImageView extends ImageView {

	private float lastX, lastY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because translation moves the view itself;
			// coordinates relative to the view would shift with it and jitter. Returning true on
			// down is needed to receive the later moves.
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
