/*
 * Handles a month click in a fixed order: the weight highlights the selection first, and then its
 * month click callback runs, only if one is set.
 */
package com.dalvario.app.zhgs.WorkingHour.weight;

import android.view.View;

/**
 * 点某个月：高亮，再交给设置的月份点击回调
 */
class HighlightClickListener implements View.OnClickListener {
	private final WorkHourWeight weight;

	HighlightClickListener(WorkHourWeight weight) {
		this.weight = weight;
	}

	@Override
	public void onClick(View v) {
		weight.highlightSelected();
		if (weight.whOnClickListener != null) {
			weight.whOnClickListener.onWhClick();
		}
	}
}
