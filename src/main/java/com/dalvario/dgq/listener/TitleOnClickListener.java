/*
 * Each tab title gets its own listener holding a fixed page index; a click moves the ViewPager to
 * that index.
 */
package com.dalvario.dgq.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 点击页签标题，翻到对应的页
 */
public class TitleOnClickListener implements View.OnClickListener {
	private int index;
	private ViewPager viewPager;

	public TitleOnClickListener(int index, ViewPager viewPager) {
		this.index = index;
		this.viewPager = viewPager;
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem(index);
	}
}
