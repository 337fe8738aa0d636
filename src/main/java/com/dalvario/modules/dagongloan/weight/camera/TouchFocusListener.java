/*
 * Forwards a finished tap on the camera preview to CustomCameraView.focusOnTouch, passing the
 * MotionEvent so the view gets the point where the finger lifted.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.view.MotionEvent;
import android.view.View;

/** 点哪里聚焦哪里 */
class TouchFocusListener implements View.OnTouchListener {

	private final CustomCameraView view;

	TouchFocusListener(CustomCameraView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.focusOnTouch(event);
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture, and
		// so the ACTION_UP, coming to this listener.
		return true;
	}
}
