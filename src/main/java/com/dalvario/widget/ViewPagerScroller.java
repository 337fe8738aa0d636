/*
 * A Scroller that ignores the requested duration and always animates over 600 ms with a
 * decelerating curve, installed into a ViewPager by reflection on its private mScroller field.
 * Once attached, every scroll the pager drives through its scroller uses this timing.
 */
package com.dalvario.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 让 ViewPager 用代码翻页时慢一些 (600ms)
 */
public class ViewPagerScroller extends Scroller {
	private static final int DURATION = 600;

	public ViewPagerScroller(Context context) {
		super(context, new DecelerateInterpolator());
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	/** 换掉 viewPager 的 Scroller */
	public void attach(ViewPager viewPager) {
		try {
			// Depends on that private field name; if it is missing or inaccessible the exception
			// is printed and the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void attachTo(ViewPager viewPager) {
		attach(viewPager);
	}
}
