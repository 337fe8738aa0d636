/*
 * Shows picture-source choices (album, camera, cancel), or only a blacklist button when the
 * "activityname" extra is "SetIEditorialActivity". The album choice hands a TakeImageInfo to
 * OpenPhotoCamera and closes at once. The camera choice starts the system capture intent aimed at
 * a timestamped file, and onActivityResult stores that file's path in sp under "chatOutputImage".
 * The blacklist choice asks for confirmation through CAlterDialog, then posts request 1129 with
 * the uid passed in the intent.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.customCamera.OpenPhotoCamera;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.widget.CAlterDialog;

import java.io.File;

/**
 * 选择图片页面，也用于拉黑用户
 * 
 */
public class ChangeImageActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_setietiorial_hei,btn_photo,btn_cam,btn_cancel;
	/**
	 * Matched in onActivityResult to recognise the capture started by selectPicFromCamera.
	 */
	public static final int  REQUEST_CODE_CAMERA = 18;
	private CAlterDialog alterDialog;
	private int uid;
	private String isSetietiorial = "";
	private Activity activity;
	/**
	 * Set before the capture starts and read when the result returns; it is a field because the
	 * path must last between those two calls.
	 */
	private File cameraFile;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_change_image);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_setietiorial_hei=(Button) findViewById(R.id.btn_setietiorial_hei);
		btn_photo=(Button) findViewById(R.id.btn_photo);
		btn_photo.setText("从手机相册选择");
		btn_cam=(Button) findViewById(R.id.btn_cam);
		btn_cam.setText("相机");
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		btn_cancel.setText("取消");
	}

	@Override
	protected void initEvents() {
		activity=this;
		this.alterDialog = new CAlterDialog(context);
		uid=this.getIntent().getIntExtra("uid", 0);
		isSetietiorial=this.getIntent().getStringExtra("activityname");
		// The extra may be missing, so null is checked first; a missing or different name shows
		// the picture buttons.
		if (isSetietiorial!=null&&isSetietiorial.equals("SetIEditorialActivity")) {
			btn_setietiorial_hei.setVisibility(View.VISIBLE);
			btn_photo.setVisibility(View.GONE);
			btn_cam.setVisibility(View.GONE);
		} else {
			btn_setietiorial_hei.setVisibility(View.GONE);
			btn_photo.setVisibility(View.VISIBLE);
			btn_cam.setVisibility(View.VISIBLE);
		}
		//添加监听事件
		btn_photo.setOnClickListener(this);
		btn_cam.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_setietiorial_hei.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setietiorial_hei:
			// One fixed uid is refused with a toast instead of opening the confirmation dialog.
			if (uid!=600000039) {
				dialog();
			} else {
				showShortToast("小丸子不能加入黑名单");
			}
			break;
		case R.id.btn_photo:
			chosePic();
			// The album path finishes right away. The camera path stays open because it waits for
			// onActivityResult.
			finish();
			break;
		case R.id.btn_cam:
			selectPicFromCamera();
			break;
		case R.id.btn_cancel:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 弹窗提示操作
	 */
	private void dialog() {
		alterDialog.showAlterDialog("拉黑后将不再接收对方的消息且无法取消拉黑，是否继续？", new CAlterDialog.AlterListener() {
			private String textJsonParam = "";
			
			@Override
			public void onAlterResult(int status) {
				// Only status 0 from the dialog sends the blacklist request; any other status does
				// nothing.
				switch (status) {
				case 0:
					textJsonParam = apItxtParams
					.getTextParam1129(uid);
					http_Post.doPost(textJsonParam, new HttpPostListener() {
						
						@Override
						public void OnHttpExecResult(int status, String resultMsg,
								Object resultData) {
							// Success shows a toast and closes the page; other statuses show the
							// server's message and stay open.
							switch (status) {
							case 0:
								Toast.makeText(context, "已被关进小黑屋...", Toast.LENGTH_SHORT).show();
								finish();
								break;
							default:
								showShortToast(resultMsg);
								break;
							}
							
						}
						
						@Override
						public void OnHttpError(int status, String resultMsg,
								Object resultData) {
							showShortToast(resultMsg);
						}
					});
					break;
				default:
					
					break;
				}
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or another request code stores nothing and leaves the page open.
		if (resultCode==RESULT_OK&&requestCode == REQUEST_CODE_CAMERA) {  // capture new image
			// The file is checked for existence because an OK result does not prove the camera
			// wrote it.
			if (cameraFile != null && cameraFile.exists()){
				String 	picPathString = cameraFile.getAbsolutePath();
				// Uses the same key string that the album path sets as imageOutputPath.
				sp.setValue("chatOutputImage", picPathString);
				finish();
			}
		}
	}
	private void chosePic(){
		TakeImageInfo takeImageInfo = new TakeImageInfo();
		takeImageInfo.takeImageType = TakeImageType.chatOutputImage;
		takeImageInfo.imageOutputPath = "chatOutputImage";
		takeImageInfo.isCut = false;
		takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
		OpenPhotoCamera.openPhotoCamera(context, takeImageInfo);
	}
	protected void takePic(){
		TakeImageInfo takeImageInfo = new TakeImageInfo();
		takeImageInfo.takeImageType = TakeImageType.chatOutputImage;
		takeImageInfo.imageOutputPath = "chatOutputImage";
		takeImageInfo.isfullScreen = true;
		takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
		OpenPhotoCamera.openPhotoCamera(context, takeImageInfo);
	}
	private void takePicTutu(){
		TakeImageInfo takeImageInfo = new TakeImageInfo();
		takeImageInfo.takeImageType = TakeImageType.isPostMain;
		takeImageInfo.imageOutputPath = "postOutImage";
		takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
	}
	public void selectPicFromCamera() {
		// Without an SD card the method stops here with a toast, and no file or intent is created.
		if(!ImageUtil.checkSDcard()) {
			String st = getResources().getString(R.string.sd_card_does_not_exist);
			Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
			return;
		}
		TakeImageInfo takeImageInfo = new TakeImageInfo();
		takeImageInfo.takeImageType = TakeImageType.chatOutputImage;
		takeImageInfo.imageOutputPath = "chatOutputImage";
		takeImageInfo.isfullScreen = true;
		takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
		// Names the file by the current millisecond, giving a path such as /dgq/1234567890123.jpg
		// under external storage.
		cameraFile = new File(Environment.getExternalStorageDirectory().getPath()+"/dgq",
				System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		// EXTRA_OUTPUT makes the camera app write the full image to cameraFile, which is why
		// onActivityResult reads the file and not the returned Intent.
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onDestroy() {
		// As in the other pages, dgq_null_act replaces the content before the base class tears
		// down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
