/*
 * Shows the bottom button with its slide-in animation once the protocol page has been scrolled to
 * the end.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.view.View;

import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

/**
 * 协议读到底时滑出底部按钮
 */
class ProtocolScrollCallback implements ScrollWebView.OnScrollEndListener {
	private final TextWebActivity activity;

	ProtocolScrollCallback(TextWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollEnd() {
		// Repeated end-of-scroll events do not replay the animation while the button is visible.
		if (activity.bottomButton.getVisibility() != View.VISIBLE) {
			activity.bottomButton.setVisibility(View.VISIBLE);
			activity.bottomButton.startAnimation(activity.slideInAnimation);
		}
	}
}
