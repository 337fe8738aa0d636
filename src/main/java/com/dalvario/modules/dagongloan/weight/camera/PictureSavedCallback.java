/*
 * Writes the picture bytes to a new file in the cache directory, named with the current
 * milliseconds. It then tells takePictureListener whether the write worked and restarts the
 * preview, which stops after a still capture.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;

/** 拍好的照片存成文件，交给拍照监听，再继续预览 */
class PictureSavedCallback implements Camera.PictureCallback {

	private final CustomCameraView view;

	PictureSavedCallback(CustomCameraView view) {
		this.view = view;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File file = new File(view.context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		boolean success = false;
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			// success is set only after close, so a failed write or close reports false even if a
			// partial file exists.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (view.takePictureListener != null) {
			view.takePictureListener.onPictureTaken(success, file);
		}
		camera.startPreview();
	}
}
