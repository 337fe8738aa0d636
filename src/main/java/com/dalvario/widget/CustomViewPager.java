/*
 * A ViewPager whose finger paging can be switched off: while the flag is false both touch hooks
 * return false without calling the superclass, so touches are neither intercepted nor turned into
 * page swipes. Paging from code is not affected.
 */
package com.dalvario.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手指滑动翻页的 ViewPager (setScanScroll(false) 后只能用代码翻页)
 */
public class CustomViewPager extends ViewPager {
	private boolean scanScroll = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 是否允许手指滑动翻页 */
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll && super.onTouchEvent(ev);
	}
}
