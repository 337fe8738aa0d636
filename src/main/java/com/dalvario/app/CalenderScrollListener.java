/*
 * Collapses the open detail row when scrolling starts. This happens only after CalenderScrollTask
 * has set calender.scrollState to -1; before that, scrolling leaves the row open.
 */
package com.dalvario.app;

import android.widget.AbsListView;

/**
 * 列表滚动时收起展开的一行
 */
class CalenderScrollListener implements AbsListView.OnScrollListener {
	private final CCalender calender;

	CalenderScrollListener(CCalender calender) {
		this.calender = calender;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE && calender.scrollState == -1) {
			calender.collapseExpanded();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
