/*
 * When the web view reports reaching its end, it reveals the bottom button and plays the
 * activity's slide-in animation.
 */
package com.dalvario.modules.dagongloan.h5;

import android.view.View;

import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

/** 网页看到底后，底部按钮滑入 */
class ScrollListener implements ScrollWebView.OnScrollEndListener {

	private final RepaymentH5Activity activity;

	ScrollListener(RepaymentH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollEnd() {
		// The visibility check makes repeated end-of-scroll events animate only once.
		if (activity.bottomButton.getVisibility() != View.VISIBLE) {
			activity.bottomButton.setVisibility(View.VISIBLE);
			activity.bottomButton.startAnimation(activity.slideInAnimation);
		}
	}
}
