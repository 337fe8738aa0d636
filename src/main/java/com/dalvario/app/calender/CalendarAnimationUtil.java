/*
 * Builds a LayoutAnimationController in which every child fades in while sliding into place from
 * one of its own widths to the left.
 */
package com.dalvario.app.calender;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 列表换页时每行从左侧淡入
 */
public class CalendarAnimationUtil {

	public static LayoutAnimationController createLayoutAnimation() {
		// With false, each child animation keeps its own interpolator; the alpha and translate
		// both run for 500 ms at the same time.
		AnimationSet set = new AnimationSet(false);
		Animation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(500);
		set.addAnimation(alpha);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		translate.setDuration(500);
		set.addAnimation(translate);
		// A delay of 0.5 staggers the starts by half of the 500 ms duration, so in ORDER_NORMAL
		// the rows begin at 0, 250, 500 ms and so on, first child first.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
}
