/*
 * Asks CameraActivity's cameraView to take a picture; the result comes back later through the
 * view's picture listener.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.view.View;

/** 拍照按钮 */
class ShowCameraClickListener implements View.OnClickListener {

	private final CameraActivity activity;

	ShowCameraClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cameraView.takePicture();
	}
}
