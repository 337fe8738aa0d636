/*
 * Static factories that build entry animations, mostly as LayoutAnimationControllers that a list
 * or grid applies to its children. Most give a fade-in paired with a slide from one side, a 3D
 * turn for grid cells, or a side turn around a view's centre. The controllers use ORDER_NORMAL, so
 * children start in index order, each delayed by a fraction of the animation's duration. Every
 * call builds new objects and keeps no state.
 */
package com.dalvario.dgq.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class LayoutAnimation {
	/**
	 * listview里面item的动画
	 */
	public static LayoutAnimationController setAnimationController() {
		// Fades in over 500 ms. The one-argument controller uses its default delay of 0.5, so each
		// child starts 250 ms after the one before it.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public static LayoutAnimationController setAnimationControllerU2D() {
		int x=500;
		AnimationSet set = new AnimationSet(false);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(x); // 动画的执行时间
		set.addAnimation(alpha); // 添加动画,可以是多个

		// Y runs from -1.0 to 0 of the parent's height, so each item starts one full parent height
		// above and slides into place.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translate.setDuration(x);
		set.addAnimation(translate);

		// The set's duration is its longest child, 500 ms, so a 0.5 delay staggers children by 250
		// ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public static LayoutAnimationController setAnimationControllerD2U() {
		int x=300;
		AnimationSet set = new AnimationSet(false);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(x); // 动画的执行时间
		set.addAnimation(alpha); // 添加动画,可以是多个

		// Starts one parent height below and rises into place. With 300 ms and a delay of 0.5,
		// children are 150 ms apart.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translate.setDuration(x);
		set.addAnimation(translate);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public static LayoutAnimationController setAnimationControllerL2R() {
		int x=300;
		AnimationSet set = new AnimationSet(false);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(x); // 动画的执行时间
		set.addAnimation(alpha); // 添加动画,可以是多个

		// Relative to self, each item starts one own width to the left and slides right into
		// place.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(x);
		set.addAnimation(translate);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public static LayoutAnimationController setAnimationControllerR2L() {
		int x=500;
		AnimationSet set = new AnimationSet(false);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(x); // 动画的执行时间
		set.addAnimation(alpha); // 添加动画,可以是多个

		// Starts one own width to the right and slides left into place over 500 ms.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(x);
		set.addAnimation(translate);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public static Animation setAnimationR2L() {
		int x=500;
		AnimationSet set = new AnimationSet(false);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(x); // 动画的执行时间
		set.addAnimation(alpha); // 添加动画,可以是多个

		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(x);
		set.addAnimation(translate);

		// The returned animation is the 500 ms slide in from one own width to the right.
		return translate;
	}
	public static Animation setAnimationU2D() {
		int x=500;
		AnimationSet set = new AnimationSet(false);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(x); // 动画的执行时间
		set.addAnimation(alpha); // 添加动画,可以是多个

		// This constructor takes absolute pixel values, so the move runs from y 0 to y 1 with no
		// change in x.
		TranslateAnimation translate = new TranslateAnimation(
				0, 0,
				0, 1f);
		translate.setDuration(x);
		set.addAnimation(translate);

		return translate;
	}

	/**
	 * 九宫格动画 L往左，R往右出去
	 */
	public static LayoutAnimationController setgridlayoutAnim(String x) {
		float y = 0;
		// "L" gives 90 and any other string gives -90. x must not be null, since equals is called
		// on it.
		if (x.equals("L")) {
			y = 90;
		} else {
			y = -90;
		}
		// 创建旋转动画对象rotation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(y, 0, 0.5f,
				0.5f, 0.5f, false);
		rotation.setDuration(200);
		// Each turn lasts 200 ms, and a 0.1 delay starts each cell 20 ms after the previous one.
		LayoutAnimationController controller = new LayoutAnimationController(
				rotation, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * 侧面动画
	 */
	public static Animation setAnimation(View view) {
		// The size is read once, now. Before the view is laid out both values are 0, so the centre
		// passed on is 0, 0.
		float cx = view.getWidth();
		float cy = view.getHeight();
		// 创建旋转动画对象rotation
		Animation rotation = new Rotate3dAnimation(0f, 90f, cx / 2, cy / 2, 0f,
				false);
		rotation.setDuration(300);
		return rotation;
	}
}
