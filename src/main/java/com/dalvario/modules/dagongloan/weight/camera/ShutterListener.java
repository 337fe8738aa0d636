/*
 * onShutter is empty; only the callback's presence matters.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.hardware.Camera;

/** 快门：有了这个回调系统才放快门声 */
class ShutterListener implements Camera.ShutterCallback {

	private final CustomCameraView view;

	ShutterListener(CustomCameraView view) {
		this.view = view;
	}

	@Override
	public void onShutter() {
	}
}
