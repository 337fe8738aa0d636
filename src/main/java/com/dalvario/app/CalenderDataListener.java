/*
 * Keeps at most one remark expanded. It hides the view recorded in calender.expandedView unless
 * the same row was tapped again, then records the new view.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 展开一行前先收起上一次展开的
 */
class CalenderDataListener implements CalenderAdapter.DataListener {
	private final CCalender calender;

	CalenderDataListener(CCalender calender) {
		this.calender = calender;
	}

	@Override
	public void onExpanded(View detailView) {
		if (calender.expandedView != null && calender.expandedView != detailView) {
			calender.expandedView.setVisibility(View.GONE);
		}
		calender.expandedView = detailView;
	}
}
