/*
 * Makes pages shrink and fade as they move away from the centre position.
 */
package com.dalvario.dgq.widget.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果: 离开的页面缩小并变淡
 */
public class ViewPagerTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		// Pages more than one page away are made fully transparent. Pages that come back into
		// range have their alpha set again below.
		if (position < -1 || position > 1) {
			page.setAlpha(0f);
			return;
		}
		// Scale stops shrinking at 0.85 once |position| reaches 0.15. Alpha maps scale 0.85 to 1
		// onto 0.5 to 1; for example, position 0.1 gives scale 0.9 and alpha about 0.67.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
