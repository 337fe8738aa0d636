/*
 * Opens the action for the tapped grid cell. A "001" cell offers camera or gallery, and the
 * activity receives the image in onActivityResult under request code 1 or 0. A "002" or "004" cell
 * opens SoundRecordingActivity with that item. Taps on any other cell do nothing.
 */
package com.dalvario.app.factorybeauty.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.factorybeauty.model.BeautyPhoto;

import java.io.File;

/**
 * 点照片格子：加号（001）拍照或从相册选一张（请求码 1 / 0，随后裁剪），语音（002 / 004）去录音页
 * （请求码 5656，带上当前语音）
 */
final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	private final FactoryBeautyActivity activity;

	PhotoItemClickListener(FactoryBeautyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used directly as an index into activity.photos, so the adapter must
		// show that list in the same order.
		BeautyPhoto photo = activity.photos.get(position);
		if (photo.name.equals("001")) {
			new AlertDialog.Builder(activity).setItems(new String[] {"拍照", "从相册选择"},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the index in the items array: 0 is the camera, and anything
							// else is the gallery.
							if (which == 0) {
								File dir = new File(Environment.getExternalStorageDirectory(), "AsRecrod");
								// mkdirs returns false when the folder already exists; the result
								// is ignored because the camera only needs the folder to be
								// present.
								dir.mkdirs();
								// Saved on the activity because, with EXTRA_OUTPUT, the camera
								// writes the photo to this file rather than returning it. The
								// fixed name means each new shot overwrites the last.
								activity.imageUri = Uri.fromFile(new File(dir, "fac_camera.jpg"));
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
								activity.startActivityForResult(intent, 1);
							} else {
								Intent intent = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								intent.setType("image/*");
								activity.startActivityForResult(intent, 0);
							}
						}
					}).show();
		} else if (photo.name.equals("002") || photo.name.equals("004")) {
			Intent intent = new Intent(activity, SoundRecordingActivity.class);
			// The whole item is passed as an extra, so the recording page gets its current local
			// path, network path and duration.
			intent.putExtra("SOUNDURL", photo);
			activity.startActivityForResult(intent, FactoryBeautyActivity.ADD_PHOTO_KEY);
		}
	}
}
