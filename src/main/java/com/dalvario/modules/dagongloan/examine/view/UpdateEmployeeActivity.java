/*
 * Shows the work-certificate photo step and returns the path of a newly captured photo to the
 * caller. When an "imageBitmap" extra is present, initData displays it and turns the upload button
 * into a re-upload button; otherwise it shows a tip and starts a one-second polling task on a
 * Timer. The upload button opens the capture screen, and onActivityResult takes the cropped photo
 * path from BaseApp's data table, checks that it decodes, and finishes with that path.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.customCamera.camera.ActivityCapture;
import com.dalvario.dgq.customCamera.util.BitmapHelper;

import java.util.Timer;

/**
 * 工作证明上传
 * 
 * */
public class UpdateEmployeeActivity extends CustomBaseActivity implements
		View.OnClickListener {

	Button updateButton;
	private ImageView photoView;
	private TextView tipView;
	int step = 2;
	private TextView noWorkText;
	private LinearLayout firstLayout;
	private TextView secondText;
	private TableLayout photoTable;
	private Bitmap photoBitmap;
	private String filePath = "";

	@Override
	protected final int getLayoutId() {
		return R.layout.dagongloan_update_employee_activity;
	}

	@Override
	protected final void initViews() {
		updateButton = (Button) findView(R.id.update_employee_activity_btn_update);
		photoView = (ImageView) findView(R.id.update_employee_activity_iv_photo);
		tipView = (TextView) findView(R.id.update_employee_activity_tv_mag);
		// Disabled here; in this class only the bitmap branch of initData enables it.
		updateButton.setEnabled(false);
		noWorkText = (TextView) findView(R.id.update_employee_activity_tv_nowork);
		firstLayout = (LinearLayout) findView(R.id.update_employee_activity_ll_first);
		secondText = (TextView) findView(R.id.update_employee_activity_tv_secend);
		photoTable = (TableLayout) findView(R.id.update_employee_activity_tab_photo);
	}

	@Override
	protected final void initData() {
		context = this;
		Bitmap imageBitmap = (Bitmap) getExtra("imageBitmap");
		Timer timer = new Timer();
		if (null != imageBitmap) {
			noWorkText.setVisibility(View.GONE);
			photoTable.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(imageBitmap);
			tipView.setVisibility(View.GONE);
			updateButton.setEnabled(true);
			updateButton
					.setBackgroundResource(R.drawable.dgd_btn_red_selector);
			updateButton.setText("重新上传工作证照片");
		} else {
			tipView.setVisibility(View.VISIBLE);
			// PhotoPollTask runs at once and then every 1000 ms, and it is given the timer as well
			// as the activity.
			timer.schedule(new PhotoPollTask(this, timer), 0, 1000);
		}
		setOnClickListeners(this, updateButton, noWorkText);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The no-work-certificate link swaps the intro and photo for the alternative text and the
		// photo table.
		case R.id.update_employee_activity_tv_nowork:
			firstLayout.setVisibility(View.GONE);
			secondText.setVisibility(View.VISIBLE);
			photoTable.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			break;
		case R.id.update_employee_activity_btn_update:
			// onActivityResult acts only when the result code is 9; the request code passed here
			// is not checked there.
			startActivityForResult(new Intent(this, ActivityCapture.class), 9);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 9) {
			try {
				String filePath = (String) BaseApp.getInstance().getDataTable(
						"cropPhotoPath", true);
				// The photo is decoded only to confirm that the file is readable; a null bitmap or
				// any exception leaves this screen open with no result.
				photoBitmap = BitmapHelper.decodeBitmap(filePath);
				if (photoBitmap != null) {
					Intent intent = new Intent().putExtra("filePath", filePath);
					UpdateEmployeeActivity.this.setResult(RESULT_OK, intent);
					finish();
				}
			} catch (Exception e) {

			}
		}
	}

}
