/*
 * Animates a view's height between 0 and its natural height over 300 ms: type 0 expands and type 1
 * collapses, and anything other than 0 collapses. The height is measured once, in the constructor.
 */
package com.dalvario.app.keboard.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开（type 0）或收起（type 1）一个视图：高度在 300 毫秒内变化，收起后隐藏
 */
public class ExpandCollapseAnimation extends Animation {
	private final View view;
	private final int type;
	private final int height;

	public ExpandCollapseAnimation(View view, int type) {
		this.view = view;
		this.type = type;
		// Measuring with UNSPECIFIED in both directions gives the height the view wants with no
		// limit, which becomes the target or start height.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		this.height = view.getMeasuredHeight();
		setDuration(300);
		if (type == 0) {
			// An expanding view starts at height 0 and is made visible before the animation runs,
			// so it grows from nothing rather than flashing at full size.
			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (type == 0) {
			// With a height of 200, t = 0.5 gives 100. At t = 1 the height becomes WRAP_CONTENT
			// rather than 200, so later content changes can still resize the view.
			view.getLayoutParams().height = interpolatedTime < 1f ? (int) (height * interpolatedTime)
					: android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		} else if (interpolatedTime < 1f) {
			// Collapsing from 200 at t = 0.25 gives 200 − 50 = 150.
			view.getLayoutParams().height = height - (int) (height * interpolatedTime);
		} else {
			// At the end the view is hidden, and its height is reset to WRAP_CONTENT so a later
			// expand measures it properly.
			view.setVisibility(View.GONE);
			view.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// Tells the framework that the bounds change every frame, so the parent lays out again.
		return true;
	}
}
