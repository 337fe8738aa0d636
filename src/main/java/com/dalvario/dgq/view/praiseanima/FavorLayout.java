/*
 * Plays a floating-heart effect inside this RelativeLayout. A caller first stores a start point in
 * screen coordinates, through setStartPoint or either of its two aliases, then calls addFavor once
 * for each heart. addFavor builds a pink oval ImageView and places it by margins so its centre
 * sits on the stored point. It then runs a path, fade and grow animation that moves the heart by
 * translation only. Each heart removes itself when its set ends, so several can be in flight at
 * once.
 */
package com.dalvario.dgq.view.praiseanima;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 点赞动画: 在起点(屏幕坐标)冒出一颗心, 沿贝塞尔曲线向上飘并淡出后移除
 */
public class FavorLayout extends RelativeLayout {
	/**
	 * Screen coordinates, 0 until set; addFavor converts them into this layout's space each time
	 * it runs.
	 */
	private int startX;
	private int startY;

	public FavorLayout(Context context) {
		super(context);
	}

	public FavorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 动画起点, 屏幕坐标 */
	public void setStartPoint(int x, int y) {
		startX = x;
		startY = y;
	}

	public void setFavorPosition(int x, int y) {
		setStartPoint(x, y);
	}

	public void getXY(int x, int y) {
		setStartPoint(x, y);
	}

	public void addFavor() {
		// 24dp in pixels; at density 2 the heart is 48px square, and every path offset below
		// scales with it.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		final ImageView heart = new ImageView(getContext());
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.rgb(0xF0, 0x40, 0x60));
		dot.setIntrinsicWidth(size);
		dot.setIntrinsicHeight(size);
		heart.setImageDrawable(dot);
		int[] location = new int[2];
		getLocationOnScreen(location);
		LayoutParams lp = new LayoutParams(size, size);
		// Screen to layout coordinates, then back by half the size to centre the heart: with the
		// layout at screen (0, 100), start (300, 500) and size 48, the margins are 276 and 376.
		lp.leftMargin = startX - location[0] - size / 2;
		lp.topMargin = startY - location[1] - size / 2;
		addView(heart, lp);
		final float x0 = lp.leftMargin;
		final float y0 = lp.topMargin;
		// The animator runs from the heart's resting point to 6 sizes above it (288px at size 48);
		// the two points handed to BezierEvaluator sit one size left at 2 sizes up and one size
		// right at 4 sizes up.
		ValueAnimator path = ValueAnimator.ofObject(new BezierEvaluator(new PointF(x0 - size, y0 - 2 * size),
				new PointF(x0 + size, y0 - 4 * size)), new PointF(x0, y0), new PointF(x0, y0 - 6 * size));
		path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF p = (PointF) animation.getAnimatedValue();
				// Animated values are absolute layout positions, so subtracting the resting point
				// turns them into translations and leaves the margins untouched.
				heart.setTranslationX(p.x - x0);
				heart.setTranslationY(p.y - y0);
			}
		});
		AnimatorSet set = new AnimatorSet();
		set.playTogether(path, ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f),
				ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.4f, 1.2f),
				ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.4f, 1.2f));
		set.setDuration(1200);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Without this, each call would leave a faded view behind in the layout.
				removeView(heart);
			}
		});
		set.start();
	}
}
