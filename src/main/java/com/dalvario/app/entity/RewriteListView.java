/*
 * ListView whose onMeasure asks for as much height as its rows need, so the list takes its full
 * content height inside a scrolling parent instead of scrolling on its own.
 */
package com.dalvario.app.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RewriteListView extends ListView {

	public RewriteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RewriteListView(Context context) {
		super(context);
	}

	public RewriteListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec; with AT_MOST the list measures every row and reports their total height.
		int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		try {
			super.onMeasure(widthMeasureSpec, measureSpec);
		} catch (OutOfMemoryError le) {
			le.printStackTrace();
		}

	}
}
