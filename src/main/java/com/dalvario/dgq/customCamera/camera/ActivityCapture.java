/*
 * Hands photo capture to the system camera and reports the result back to the caller. onCreate
 * picks a unique file in the app's external files directory and launches the camera with it as
 * output. onSaveInstanceState keeps that path across recreation, so onActivityResult can still
 * find the file.
 */
package com.dalvario.dgq.customCamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalvario.dgq.base.BaseApp;

import java.io.File;

/**
 * 拍一张照片：交给系统相机，存到应用目录；拍好后把路径放进 BaseApp 的 "cropPhotoPath"，
 * 以结果码 9 返回。
 */
public class ActivityCapture extends Activity {

	/** 拍好了 */
	public static final int RESULT_CAPTURED = 9;
	/**
	 * Request code used to match the camera's answer in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 1;

	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the camera is already running, so only the path is restored and no
		// second capture is started.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
			return;
		}
		// The millisecond timestamp keeps each capture's file name distinct, e.g.
		// capture_1700000000000.jpg.
		photoFile = new File(getExternalFilesDir(null), "capture_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, a foreign request code or a missing file leaves the default result, so the
		// caller gets no path.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile.exists()) {
			BaseApp.getInstance().setDataTable("cropPhotoPath", photoFile.getAbsolutePath());
			setResult(RESULT_CAPTURED);
		}
		// The screen closes in every case, whether or not a photo was stored.
		finish();
	}
}
