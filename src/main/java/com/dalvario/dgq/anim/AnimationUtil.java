/*
 * Builds a pulse animation that scales an ImageView up by 15% and back on both axes together, over
 * 800 ms, repeating without end. It stays idle until startAnimator is called, and only cancel or
 * end stops it.
 */
package com.dalvario.dgq.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 红包图片的跳动动画：放大缩小，一直重复，直到被取消。
 */
public class AnimationUtil {

	public static ObjectAnimator createAnimator(ImageView view) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f, 1f));
		animator.setDuration(800);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		return animator;
	}

	public static void startAnimator(ObjectAnimator animator) {
		animator.start();
	}
}
