/*
 * Measures with a very large upper limit on height, so the list reports its full content height
 * inside a scroll container.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 AutoListView: 高度展开到显示全部条目
 */
public class AutoListViewWithScrollView extends AutoListView {

	public AutoListViewWithScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within the 30 bits that MeasureSpec leaves beside the
		// mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
