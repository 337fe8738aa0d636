/*
 * When the tutorial web view scrolls to its end, shows the hidden bottom button and plays the
 * activity's slide-in animation. Later scroll-ends do nothing because the button is already
 * visible.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.view.View;

import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

/** 教程看到底后，底部按钮滑入 */
class ScrollChangeListener implements ScrollWebView.OnScrollEndListener {

	private final RepaymentNowActivityNew activity;

	ScrollChangeListener(RepaymentNowActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollEnd() {
		if (activity.protoButton.getVisibility() != View.VISIBLE) {
			activity.protoButton.setVisibility(View.VISIBLE);
			activity.protoButton.startAnimation(activity.translateAnimation);
		}
	}
}
