package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 装着一个 ViewPager 的容器：页面比容器窄，两边露出相邻的页
 */
public class PagerContainer extends FrameLayout {

	private ViewPager mPager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
		mPager = new ViewPager(context);
		mPager.setClipChildren(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		int margin = (int) (40 * context.getResources().getDisplayMetrics().density);
		params.leftMargin = margin;
		params.rightMargin = margin;
		addView(mPager, params);
	}

	public ViewPager getViewPager() {
		return mPager;
	}

	/** 当前页 */
	public int getPosition() {
		return mPager.getCurrentItem();
	}
}
