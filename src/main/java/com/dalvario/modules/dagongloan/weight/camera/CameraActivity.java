/*
 * Screen that hosts the custom camera view. The base activity inflates camera_layout. initViews
 * looks up the camera view, image view and button, and initData then configures them, so initViews
 * must run first or those fields are still null.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;

public class CameraActivity extends CustomBaseActivity {

	CustomCameraView cameraView = null;
	private Button showCameraButton = null;
	private ImageView picImage = null;

	@Override
	protected final int getLayoutId() {
		return R.layout.camera_layout;
	}

	@Override
	protected final void initViews() {
		cameraView = (CustomCameraView) findViewById(R.id.cc_camera);
		this.picImage = (ImageView) findViewById(R.id.imv_pic);
		showCameraButton = (Button) findViewById(R.id.btn_showcamera);
	}

	@Override
	protected final void initData() {
		// The "camera" entry must hold an Integer, which is compared with each camera's facing. It
		// only takes effect if it is set before surfaceCreated opens the camera.
		int camera = (Integer) BaseApp.getInstance().getDataTable("camera", false);
		cameraView.setCamera(camera);
		showCameraButton.setOnClickListener(new ShowCameraClickListener(this));
		cameraView.setOnTakePictureInfo(new TakePictureInfoListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
