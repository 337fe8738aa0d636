/*
 * Plays a short attention pulse on the given ImageView: after delay milliseconds the view grows to
 * 1.2 times its size around its centre and shrinks back.
 */
package com.dalvario.app.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 帮助页"加入QQ群"图标的提示动画：延迟后放大缩小几次
 */
public class QqGroupAnimator {
	private final int delay;
	private final ImageView imageView;
	private final Context context;

	public QqGroupAnimator(int delay, ImageView imageView, Context context) {
		this.delay = delay;
		this.imageView = imageView;
		this.context = context;
	}

	public void start() {
		ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setStartOffset(delay);
		animation.setRepeatMode(Animation.REVERSE);
		// Three repeats in REVERSE mode give four 300 ms passes (grow, shrink, grow, shrink), so
		// the view ends at normal size 1200 ms after the delay.
		animation.setRepeatCount(3);
		imageView.startAnimation(animation);
	}
}
