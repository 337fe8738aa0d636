/*
 * Lets the user choose between the built-in background for the current work mode and a custom
 * image, and save that choice. onCreate binds the views and labels in loadData, then initViews
 * loads the default bitmap and any stored custom image for the theme read from BaseApp.workMode.
 * Each theme 0, 1 and 2 has its own pair of preference keys for the selection flag and the image
 * path. The upload button opens a picker screen; on returning, onResume finds the new image's path
 * under bgOutImage, shows it and marks it selected, and the save button persists it. onDestroy
 * removes bgOutImage so a later visit starts without a pending image.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.widget.ActionSheetDialog;

/**
 * 修改背景
 */
public class ChangeBackGroundActivity extends BaseActivity implements
		View.OnClickListener {

	//左上角返回按钮
	private ImageView btnBack;
	//左上角返回按钮旁边的文字
	private TextView tvBack;
	//右上角文字
	private TextView tvTopic;
	//默认背景图
	private ImageView ivDefault;
	//默认背景图右边选中标识
	private ImageView ivDefaultSelect;
	//自定义背景图
	private ImageView ivSelf;
	//自定义背景图右边选中标识
	private ImageView ivSelfSelect;
	//更换背景按钮
	private TextView tvChangeBackUp;

	/**
	 * Value of the bgOutImage preference read in onResume; empty when no new image was picked.
	 */
	private String outImagePath;

	private AppSettings preferences;

	//自定义背景图的bitmap
	private Bitmap selfBitmap;

	//是否自定义图片被选中
	private boolean selfSelected;

	//自定义图片路径
	private String selfImageUrl;

	/**
	 * Set to this in initViews and used as the context for decoding bitmaps.
	 */
	private Context activity;

	/**
	 * Becomes true only when onResume finds a bgOutImage path, and gates all saving in the save
	 * handler.
	 */
	private boolean hasNewImage = false;

	/**添加背景的视图**/
	private View addBgView;

	/**
	 * 当前使用的皮肤
	 */
	private int themeType;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_change_back_ground);
		// loadData must run before initViews, which sets bitmaps and click listeners on the views
		// it binds.
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		btnBack = (ImageView) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvTopic = (TextView) findViewById(R.id.tv_topic);
		ivDefault = (ImageView) findViewById(R.id.iv_change_back_defult);
		ivDefaultSelect = (ImageView) findViewById(R.id.iv_change_back_defult_select);
		ivSelf = (ImageView) findViewById(R.id.iv_change_back_self);
		ivSelfSelect = (ImageView) findViewById(R.id.iv_change_back_self_select);
		tvChangeBackUp = (TextView) findViewById(R.id.tv_change_back_up);
		addBgView = findViewById(R.id.fac_add_bg);

		tvTopic.setVisibility(View.VISIBLE);
		tvBack.setText("主题商店");
		tvTopic.setText("保存");
	}

	@Override
	protected final void initViews() {
		activity = this;

		// Read once here; every later key choice follows this value.
		themeType = BaseApp.workMode;

		Bitmap bitmap = null;
		// Theme 1, for example, shows the zhgs default image; any value other than 0 or 1 falls to
		// the last resource.
		if(themeType==0){
			bitmap = ImageUtil.decodeResource(activity, R.drawable.jjb_main_defult_bg);
		}else if(themeType==1){
			bitmap = ImageUtil.decodeResource(activity, R.drawable.zhgs_main_defult_bg);
		}else{
			bitmap = ImageUtil.decodeResource(activity, R.drawable.xsg_main_bg);
		}


		ivDefault.setImageBitmap(bitmap);

		preferences = AppSettings.getInstance();

		// A theme value outside 0 to 2 matches no key and leaves selfImageUrl null, which the
		// check below also covers.
		if(themeType==0){
			selfImageUrl = preferences.getString("selfImageUrl", "");
		}else if(themeType==1){
			selfImageUrl = preferences.getString("self_image_url_zhgs", "");
		}else if(themeType==2){
			selfImageUrl = preferences.getString("self_image_url_xsg", "");
		}


		if (selfImageUrl != null && !selfImageUrl.equals("")) {
			//有自定义背景图时才显示
			ivSelf.setVisibility(View.VISIBLE);
			selfBitmap = ImageUtil.decodeFile(selfImageUrl);
			ivSelf.setImageBitmap(selfBitmap);
		}
		btnBack.setOnClickListener(this);
		tvTopic.setOnClickListener(this);
		tvChangeBackUp.setOnClickListener(this);
		ivDefault.setOnClickListener(this);
		ivSelf.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so the marks match the stored flag when returning from the
		// picker.
		if(themeType==0){
			selfSelected = preferences.getBoolean("isSelfSelect", false);
		}else if(themeType==1){
			selfSelected = preferences.getBoolean("is_self_select_zhgs", false);
		}else if(themeType==2){
			selfSelected =preferences.getBoolean("is_self_select_xsg", false);
		}
		if (selfSelected) {
			ivDefaultSelect.setVisibility(View.GONE);
			ivSelfSelect.setVisibility(View.VISIBLE);
		} else {
			ivDefaultSelect.setVisibility(View.VISIBLE);
			ivSelfSelect.setVisibility(View.GONE);
		}
		outImagePath = preferences.getString("bgOutImage", "");
		// A pending new image overrides the stored choice: it is shown, selected, and hasNewImage
		// allows the save button to persist it.
		if (!outImagePath.equals("")) {
			ivSelf.setVisibility(View.VISIBLE);
			ivDefaultSelect.setVisibility(View.GONE);
			ivSelfSelect.setVisibility(View.VISIBLE);
			hasNewImage = true;
			selfSelected = true;
			selfBitmap = ImageUtil.decodeFile(outImagePath);
			ivSelf.setImageBitmap(selfBitmap);
		}
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent();
		switch (view.getId()) {
		//点击后退操作，如果上传了新的图片，不做保存处理
		case R.id.btn_back:
			finish();
			break;
		//右上角的“保存”操作，如果有新图片，则保存设置的图片
		case R.id.tv_topic:
			// Without a new image, only finish; the selection flags were already written when the
			// thumbnails were tapped.
			if (hasNewImage) {
				// For each theme the path key receives outImagePath, while the value returned by
				// the bitmap save call is kept in selfImageUrl.
				if(themeType==0){
					preferences.putBoolean("isSelfSelect", selfSelected);
					selfImageUrl = ImageUtil.saveBitmap(selfBitmap, "/sdcard/data/jjb");
					preferences.putString("selfImageUrl", outImagePath);
				}else if(themeType==1){
					preferences.putBoolean("is_self_select_zhgs", selfSelected);
					selfImageUrl = ImageUtil.saveBitmapToPath(selfBitmap, "/sdcard/data/jjb");
					preferences.putString("self_image_url_zhgs", outImagePath);
				}else if(themeType==2){
					preferences.putBoolean("is_self_select_xsg", selfSelected);
					selfImageUrl = ImageUtil.saveBitmap(selfBitmap, "/sdcard/data/jjb");
					preferences.putString("self_image_url_xsg", outImagePath);
				}
			}
			finish();
			break;
		//自定义图片上传
		case R.id.tv_change_back_up:
			// Item index 0 is the album entry and 1 the camera entry; the listener maps that index
			// to the picker's source.
			final ActionSheetDialog dialog = new ActionSheetDialog(this, "请选择图片",
					"相册选择", "拍照上传");
			dialog.setOnItemClickListener(new BackgroundChoiceListener(
					ChangeBackGroundActivity.this, dialog));
			dialog.show();
			break;

		case R.id.iv_change_back_defult:
			//选择默认背景图
			ivDefaultSelect.setVisibility(View.VISIBLE);
			ivSelfSelect.setVisibility(View.GONE);
			selfSelected = false;
			// The flag is written at once, so the default choice persists even if the user leaves
			// with the back button.
			if(themeType==0){
			preferences.putBoolean("isSelfSelect", selfSelected);
		}else if(themeType==1){
			preferences.putBoolean("is_self_select_zhgs", selfSelected);
		}else if(themeType==2){
			preferences.putBoolean("is_self_select_xsg", selfSelected);
		}
			break;

		case R.id.iv_change_back_self:
			//选择自定义背景图
			ivDefaultSelect.setVisibility(View.GONE);
			ivSelfSelect.setVisibility(View.VISIBLE);
			selfSelected = true;
			// Same immediate write as the default case, here marking the custom image as chosen.
			if(themeType==0){
			preferences.putBoolean("isSelfSelect", selfSelected);
		}else if(themeType==1){
			preferences.putBoolean("is_self_select_zhgs", selfSelected);
		}else if(themeType==2){
			preferences.putBoolean("is_self_select_xsg", selfSelected);
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 清除新图片的路径，下次进入时据此判断是否选择过新图片
		 */
		preferences.remove("bgOutImage");
	}


	/** 相册选择或拍照：取图后裁剪，路径存在 bgOutImage，回到本页时显示 */
	final class BackgroundChoiceListener implements ActionSheetDialog.OnItemClickListener {
		BackgroundChoiceListener(ChangeBackGroundActivity activity, ActionSheetDialog dialog) {
		}

		@Override
		public void onItemClick(int which) {
			com.dalvario.dgq.entity.TakeImageInfo info = new com.dalvario.dgq.entity.TakeImageInfo();
			info.takeImageType = com.dalvario.dgq.entity.enums.TakeImageType.bgOutImage;
			info.imageOutputPath = "bgOutImage";
			info.photoOrCamera = which == 0 ? com.dalvario.dgq.entity.enums.PhotoOrCamera.photo
					: com.dalvario.dgq.entity.enums.PhotoOrCamera.camera;
			// sourceType is a static field, so it is set before the picker activity starts.
			com.dalvario.dgq.TakeImageActivity.sourceType = which == 0 ? 20 : 10;
			Intent intent = new Intent(ChangeBackGroundActivity.this, com.dalvario.dgq.TakeImageActivity.class);
			intent.putExtra("takeimageinfo", info);
			startActivity(intent);
		}
	}
}
