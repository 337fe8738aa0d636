/*
 * Touch listener that sets hasSlid once any move event reaches the protocol view; returning false
 * leaves the event to the view, so scrolling still works.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.view.MotionEvent;
import android.view.View;

/** 在协议页上滑动过就记下 */
class ProtocolTouchListener implements View.OnTouchListener {

	private final DgdProtocolWebViewActivity activity;

	ProtocolTouchListener(DgdProtocolWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.hasSlid = true;
		}
		return false;
	}
}
