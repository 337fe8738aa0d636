/*
 * Lets the user take a photo or pick one from the gallery, then crop it to a square frame or keep
 * it whole. The result is stored in dataManager under the key given by the caller's
 * imageOutputPath. onCreate reads the public static sourceType (10 launches the camera, 20 the
 * picker), and initViews reads the TakeImageInfo extra that drives the layout and the crop mode.
 * onActivityResult takes the picked or captured file, decodes it in loadImage and shows it through
 * showImage in both photoView and zoomImage. The crop button captures the window's drawing cache
 * and cuts out CropCanvas's capture rectangle. Cancel, the back key and a failed result add this
 * activity to BaseApp.activityList and finish every activity in it.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.utils.StorageUtils;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.util.BitmapLoader;
import com.dalvario.dgq.util.CropCanvas;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.ScaleImageView;

import java.io.File;

/**
 * <p>Description: 图片的添加和裁剪</p>
 */
public class TakeImageActivity extends BaseActivity implements View.OnClickListener {
	private TakeImageType takeImageType;
	/**
	 * Shared static read in onCreate; any value other than 10 or 20 launches no source.
	 */
	public static int sourceType = 20;
	private File tempFile;

	private LinearLayout mainLayout;
	/**
	 * loadImage decodes only while this is false.
	 */
	Boolean loadBlocked = false;
	private String outputPath = "";// 输出地址

	private boolean isNarrow = true;
	private LinearLayout bottomBar;
	TakeImageInfo imageInfo;
	private CropCanvas cropCanvas;
	private PhotoView photoView;

	private TextView cropButton;
	private TextView cancelText;
	private ImageView changeButton;
	private ImageView notCropButton;
	private ImageView imageBg;
	private ScaleImageView zoomImage;
	/**
	 * Filled in captureCropBitmap from the capture rectangle, with width and height reduced by 2.
	 */
	private int cropLeft;
	private int cropTop;
	private int cropWidth;
	private int cropHeight;
	Context context16;
	Activity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_take_image_activity);
		context16 = this;
		activity = this;
		// loadData runs before initViews because initViews uses the views found there. initViews
		// may call finish when no TakeImageInfo is given.
		loadData();
		initViews();
		int type = TakeImageActivity.sourceType;
		// Both sources need mounted external storage; otherwise only a toast is shown.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			Toast.makeText(TakeImageActivity.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		if (sdCardExist) {

			switch (type) {
			case 10:
				if (!StorageUtils.hasSdcard()) {
					String text = getResources().getString(R.string.sd_card_does_not_exist);
					Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
					break;
				}
				// The camera writes to a timestamped jpg under dalvario/temp. The path is also
				// saved under "imagePaths", which onActivityResult uses when tempFile is null or
				// missing.
				tempFile = new File(Environment.getExternalStorageDirectory().getPath(), "/dalvario/temp/"
						+ System.currentTimeMillis() + ".jpg");

				// Creates the temp directory so the camera has a place to write the file.
				tempFile.getParentFile().mkdirs();
				dataManager.putString("imagePaths", tempFile.getAbsolutePath());
				startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)), 2);
				break;
			case 20:
				try {
					Intent intent;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
					} else {
						intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent, 3);
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}

			// Builds another timestamped jpg path in the same temp directory, creating the
			// directory first.
			imagePath = Environment.getExternalStorageDirectory().getPath() + "/dalvario/temp";
			File temp = new File(imagePath);
			temp.mkdirs();
			imagePath += File.separator + System.currentTimeMillis() + ".jpg";
		}
	}

	@Override
	protected final void loadData() {
		mainLayout = (LinearLayout) findViewById(R.id.ll_post_main);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottomBar);
		photoView = (PhotoView) findViewById(R.id.iv_post_image);
		cropCanvas = (CropCanvas) findViewById(R.id.cc_post_capture);
		cropCanvas.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		cropButton = (TextView) findViewById(R.id.btn_post_crop);
		cancelText = (TextView) findViewById(R.id.tv_post_cancle);
		changeButton = (ImageView) findViewById(R.id.iv_post_change);
		notCropButton = (ImageView) findViewById(R.id.iv_post_not_crop);
		imageBg = (ImageView) findViewById(R.id.iv_post_image_bg);
		zoomImage = (ScaleImageView) findViewById(R.id.iv_post_zoom_image);
	}

	@Override
	protected final void initViews() {
		// screenHeight is reduced by 50 before it later bounds BitmapLoader.decode.
		screenHeight -= 50;
		Intent intent = this.getIntent();
		if (intent != null) {
			// Without a TakeImageInfo the screen shows a toast and finishes.
			imageInfo = (TakeImageInfo) intent.getSerializableExtra("takeimageinfo");
			if (imageInfo != null) {
				outputPath = imageInfo.imageOutputPath;
				takeImageType = imageInfo.takeImageType;
				isNarrow = imageInfo.isNarrow;
			} else {
				showShortToast("初始化输出路径为空!");
				this.finish();
				return;
			}

		}
		// zoomImage is made a screenWidth-by-screenWidth square, matching the frame given to
		// imageBg and cropCanvas below.
		ViewGroup.LayoutParams zoomImageParams = zoomImage.getLayoutParams();
		zoomImageParams.height = screenWidth;
		zoomImageParams.width = screenWidth;
		zoomImage.setLayoutParams(zoomImageParams);
		FrameLayout.LayoutParams params;
		// Each branch gives cropCanvas a square of screenWidth, shows the rotate button and shows
		// the not-crop button only when isNarrow is set.
		if (imageInfo.takeImageType == TakeImageType.isphoto || imageInfo.takeImageType == TakeImageType.isPost
				|| imageInfo.takeImageType == TakeImageType.replacephoto
				|| imageInfo.takeImageType == TakeImageType.chatOutputImage
				|| imageInfo.takeImageType == TakeImageType.istopicimage) {
			cropCanvas.setScreenHight(screenWidth);
			params = new FrameLayout.LayoutParams(screenWidth, screenWidth);
			changeButton.setVisibility(View.VISIBLE);
			if (imageInfo.isNarrow) {
				notCropButton.setVisibility(View.VISIBLE);
			} else {
				notCropButton.setVisibility(View.GONE);
			}
		} else {
			cropCanvas.setScreenHight(screenWidth);
			params = new FrameLayout.LayoutParams(screenWidth, screenWidth);
			changeButton.setVisibility(View.VISIBLE);
			if (imageInfo.isNarrow) {
				notCropButton.setVisibility(View.VISIBLE);
			} else {
				notCropButton.setVisibility(View.GONE);
			}
		}
		params.gravity = Gravity.CENTER_VERTICAL;
		imageBg.setLayoutParams(params);
		// 默认是裁切模式
		isCropped = true;
		cropButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		notCropButton.setOnClickListener(this);
		// When isCut is false, this simulated tap flips isCropped from true to false, switching to
		// the whole-image view (imageBg and zoomImage).
		if (!imageInfo.isCut) {
			notCropButton.performClick();
		}

	}

	Bitmap bitmap = null;
	String imagePath = "";
	/**
	 * onResume re-shows bitmap only while this is false, then sets it back to true.
	 */
	boolean canResume = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!canResume) {
			canResume = true;
			if (bitmap != null) {
				showImage(bitmap);
			}
		}
	}

	/**
	 * true means crop mode with photoView visible; false means whole-image mode with zoomImage and
	 * imageBg visible.
	 */
	boolean isCropped;

	@Override
	public void onClick(View v) {
		// Every exception from the button actions is swallowed.
		try {

			switch (v.getId()) {
			case R.id.tv_post_cancle:
				// For isPost, this activity is added to the shared list and every listed activity
				// is finished; other types only close this screen.
				if (imageInfo.takeImageType == TakeImageType.isPost) {
					BaseApp.activityList.add(activity);
					for (Activity activity : BaseApp.activityList) {
						activity.finish();
					}
				} else {
					finish();
				}
				break;
			case R.id.iv_post_change:
				isCropped = true;
				photoView.setVisibility(View.VISIBLE);
				zoomImage.setVisibility(View.GONE);
				// Rotates the current bitmap by 90 degrees and returns to crop mode to show it.
				bitmap = ImageUtil.rotate(90, bitmap);
				showImage(bitmap);
				break;
			case R.id.iv_post_not_crop:
				if (isCropped) {
					isCropped = false;
					imageBg.setVisibility(View.VISIBLE);
					photoView.setVisibility(View.GONE);
					zoomImage.setVisibility(View.VISIBLE);
				} else {
					isCropped = true;
					imageBg.setVisibility(View.GONE);
					photoView.setVisibility(View.VISIBLE);
					zoomImage.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_post_crop:
				// In whole-image mode, parts of the capture not covered by the image come out
				// white.
				if (!isCropped) {
					mainLayout.setBackgroundColor(0xffffffff);
				}
				// The saved file's path is stored under the caller's imageOutputPath key. The
				// screen finishes even when the capture returned null.
				Bitmap captured = captureCropBitmap();
				if (captured != null) {
					String path = ImageUtil.saveToFile(captured);
					dataManager.putString(imageInfo.imageOutputPath, path);
				}
				finish();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
		}
	}

	Bitmap croppedBitmap = null;

	/**
	 * Hides the bottom bar and takes the decor view's drawing cache. It then cuts the capture
	 * rectangle shifted down by the status bar height (frame.top). Example: status bar 50 and
	 * rectangle (0,200)-(720,920) give a crop at x 0, y 50+200+2 = 252, size 718x718. On an error
	 * or OutOfMemoryError it returns whatever result holds, and the finally block always drops the
	 * cache.
	 */
	private Bitmap captureCropBitmap() {
		Bitmap result = null;
		View contentView = null;
		try {
			bottomBar.setVisibility(View.INVISIBLE);
			contentView = activity.getWindow().getDecorView();
			contentView.setDrawingCacheEnabled(true);
			contentView.buildDrawingCache();
			Bitmap bitmap = contentView.getDrawingCache();
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			Rect frame1 = cropCanvas.getCaptureRect();
			cropLeft = frame1.left;
			cropTop = frame1.top;
			// Width and height shrink by 2 and the top moves down by 2 in the createBitmap call
			// below.
			cropWidth = frame1.width() - 2;
			cropHeight = frame1.height() - 2;
			// 截取状态栏下方的裁剪框区域
			result = Bitmap.createBitmap(bitmap, cropLeft, statusBarHeight + cropTop + 2, cropWidth, cropHeight);
			// The full-window cache bitmap is recycled once the region has been cut from it.
			if (bitmap != null && !bitmap.isRecycled()) {
				try {
					bitmap.recycle();
				} catch (Exception ex) {
				}
			}
			bottomBar.setVisibility(View.VISIBLE);
		} catch (OutOfMemoryError er) {
			return result;
		} catch (Exception ex) {
			return result;
		} finally {
			contentView.destroyDrawingCache();
		}
		return result;
	}

	String selectedImagePath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The main layout is shown again for every result, before the result code is checked.
		mainLayout.setVisibility(View.VISIBLE);
		try {
			// Any result other than RESULT_OK finishes this activity and every activity in
			// BaseApp.activityList.
			if (resultCode != Activity.RESULT_OK) {
				BaseApp.activityList.add(activity);
				for (Activity activity : BaseApp.activityList) {
					activity.finish();
				}
			} else {
				switch (requestCode) {
				case 2:
					// Uses tempFile when it exists; otherwise it falls back to the path saved
					// under "imagePaths".
					if (tempFile != null && tempFile.exists()) {
						selectedImagePath = tempFile.getAbsolutePath();
					} else {
						selectedImagePath = dataManager.getString("imagePaths", "");
					}
					if (selectedImagePath != null) {
						loadImage(selectedImagePath);
					} else {
						BaseApp.activityList.add(activity);
						for (Activity activity : BaseApp.activityList) {
							activity.finish();
						}
					}
					break;
				case 3:
					/**
					 * 从图库中选择图片后两种处理 一种是页面选择图片要直接输出到指定的路径 一种是从页面选择图片后要剪切
					 */
					String picturePath = "";
					if (data != null) {
						Uri originalUri = data.getData();
						if (originalUri != null) {
							// Reads the file path from the "_data" column. A null or literal
							// "null" value counts as not found. With no cursor, the URI path is
							// used directly as a file path.
							Cursor cursor = getContentResolver().query(originalUri, null, null, null, null);
							String text = getResources().getString(R.string.cant_find_pictures);

							if (cursor != null) {
								cursor.moveToFirst();
								picturePath = cursor.getString(cursor.getColumnIndex("_data"));
								cursor.close();
								// 检测获取的图片路径是否为空的
								if (picturePath == null || picturePath.equals("null")) {
									Toast toast = Toast.makeText(TakeImageActivity.this, text, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									picturePath = null;
								} else {
									dataManager.putString("imagePaths", picturePath);
								}
							} else {
								File file = new File(originalUri.getPath());
								if (!file.exists()) {
									Toast toast = Toast.makeText(TakeImageActivity.this, text, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									picturePath = null;
								} else {
									dataManager.putString("imagePaths", file.getAbsolutePath());
									picturePath = file.getAbsolutePath();
								}
							}
						}
					}
					// With isCut, a valid path is loaded for cropping and an empty one finishes
					// the screen. Without isCut, the picked path, which may be null or empty, is
					// written straight to the output key.
					if (imageInfo.isCut) {
						if (picturePath != null && !picturePath.equals("")) {
							selectedImagePath = picturePath;
						} else {
							selectedImagePath = null;
						}
						if (selectedImagePath != null) {
							loadImage(selectedImagePath);
						} else {
							this.finish();
						}
					} else {
						dataManager.putString(imageInfo.imageOutputPath, picturePath);
						finish();
					}
					break;
				case 4:
					// Request 4 takes a bitmap from the "data" extra and shows it in photoView
					// only.
					Bundle extras = data.getExtras();
					if (extras != null) {
						bitmap = extras.getParcelable("data");
						photoView.setImageBitmap(bitmap);
					}
					break;
				default:
					break;
				}

				super.onActivityResult(requestCode, resultCode, data);

			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Decodes the file bounded by screenHeight and screenWidth. On an OutOfMemoryError or other
	 * error, bitmap may be null and nothing new is shown.
	 */
	private void loadImage(String selectedImagePath) {
		try {
			if (!loadBlocked) {
				bitmap = BitmapLoader.decode(selectedImagePath, screenHeight, screenWidth);
				if (bitmap != null) {
					showImage(bitmap);
				}
			}
		} catch (OutOfMemoryError oom) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same bitmap goes to both views, so switching crop mode needs no reload. zoomImage is
	 * also given the bitmap's size.
	 */
	private void showImage(Bitmap bitmap) {
		imageBg.setVisibility(View.VISIBLE);
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			zoomImage.setImageBitmap(bitmap);
			photoView.setImageBitmap(bitmap);
			zoomImage.setImageHeight(h);
			zoomImage.setImageWidth(w);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key finishes every listed activity and this one, then still passes the event to
		// super.
		case KeyEvent.KEYCODE_BACK:
			BaseApp.activityList.add(activity);
			for (Activity activity : BaseApp.activityList) {
				activity.finish();
			}
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Recycles the current bitmap and swaps in the dgq_null_act layout before super.onDestroy.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
