/*
 * Ends CameraActivity with RESULT_OK and the file's absolute path under "path", the key
 * CameraCallback reads. If the picture failed, it shows a toast and keeps the camera open.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/** 拍好后把照片路径（"path"）交回去 */
class TakePictureInfoListener implements CustomCameraView.TakePictureListener {

	private final CameraActivity activity;

	TakePictureInfoListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(boolean success, File picFile) {
		if (!success) {
			activity.showToast("拍照失败，请重试");
			return;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", picFile.getAbsolutePath()));
		activity.finish();
	}
}
