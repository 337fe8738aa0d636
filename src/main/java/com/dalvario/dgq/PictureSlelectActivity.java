/*
 * Lets the user pick images from external storage into a shared selection and return it to the
 * caller. onCreate binds the views and, when storage is mounted, shows a progress dialog and scans
 * images on a background thread whose results come back through the handler field. showImages then
 * puts a "cache" entry first and binds a grid adapter that tracks the selection. The selection is
 * read from and written back to the app data table under "selectPicture", and result code 334
 * signals that it was updated. A camera path is also supported: createImageUri builds a file URI
 * in photoUri, and a later result with request code 201 adds that file to the selection.
 */
package com.dalvario.dgq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.adapter.PictureGridAdapter;
import com.dalvario.dgq.entity.ImageFloder;
import com.dalvario.dgq.view.FolderPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PictureSlelectActivity extends BaseActivity
		implements View.OnClickListener {
	private Button backButton;
	private TextView selectPictureText;
	private View lineView;
	private Context pageContext;
	HashSet<String> dirSet = new HashSet<String>();
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null when no page is alive.
	 */
	private static PictureSlelectActivity instance;
	FolderPopupWindow folderPopup;
	GridView imageGrid;
	ProgressDialog progressDialog;
	PictureGridAdapter pictureAdapter;
	List<String> imagePaths;
	private TextView okText;
	List<String> selectedPaths;
	TextView selectNumText;
	int selectCount;
	int mode = 0;
	private ImageView selectIcon;
	private BaseApp appStore;
	File cacheFile;
	private Uri photoUri = null;

	// Shows the scanned images in the grid, with a "cache" entry first.
	static void showImages(PictureSlelectActivity activity) {
		// A null cacheFile is the case where the scan found no image, so the user gets a toast and
		// no adapter is created.
		if (activity.cacheFile == null) {
			Toast.makeText(activity.getApplicationContext(),
					"擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
		} else {
			// The contains check keeps repeated calls from inserting the "cache" entry more than
			// once at index 0.
			if (!activity.imagePaths.contains("cache")) {
				activity.imagePaths.add(0, "cache");
			}
			activity.pictureAdapter = new PictureGridAdapter(activity.getApplicationContext(), activity.imagePaths,
					activity.cacheFile.getAbsolutePath(), activity.selectNumText);
			activity.pictureAdapter.setSelectedPaths(activity.selectedPaths);
			activity.imageGrid.setAdapter(activity.pictureAdapter);
		}
	}

	static void setPopupDismissListener(PictureSlelectActivity activity) {
		activity.folderPopup.setOnDismissListener(new FolderPopupDismissListener(activity));
	}

	/**
	 * Drops the directory set and always returns null.
	 */
	static HashSet releaseDirSet(PictureSlelectActivity activity) {
		activity.dirSet = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_picture_slelect);
		pageContext = this;
		instance = this;
		loadData();
		// Without mounted storage no scan runs, so pictureAdapter stays null and the folder popup
		// is never built.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = ProgressDialog.show(this, null, "正在加载...");
			// Scanning runs off the main thread; its results come back through the handler field,
			// which already exists because field initializers run before onCreate.
			new Thread(new ImageScanRunnable(this)).start();
		}
		initViews();
	}

	public static PictureSlelectActivity getInstance() {
		return instance;
	}

	@Override
	protected final void loadData() {
		backButton = (Button) findViewById(R.id.btn_picture_back);
		selectPictureText = (TextView) findViewById(R.id.sel_pic);
		selectIcon = (ImageView) findViewById(R.id.iv_picture_slelect);
		lineView = findViewById(R.id.v_picture_line);
		imageGrid = (GridView) findViewById(R.id.gv_show);
		okText = (TextView) findViewById(R.id.tv_picture_ok);
		selectNumText = (TextView) findViewById(R.id.tv_select_picture_num);

		imagePaths = new ArrayList<String>();

	}

	@Override
	protected final void initViews() {
		appStore = BaseApp.getInstance();
		Object object = appStore.getDataTable("selectPicture", false);
		if (object != null) {
			selectedPaths = (List<String>) object;
		} else {
			selectedPaths = new ArrayList<String>();
		}
		// selectedPaths starts empty when nothing is stored under "selectPicture".
		selectNumText.setText("" + selectedPaths.size());
		// 监听
		backButton.setOnClickListener(this);
		selectPictureText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_picture_back:
			finish();
			break;
		case R.id.sel_pic:
			if (folderPopup != null) {
				folderPopup.showAsDropDown(lineView);
			}
			// The window is dimmed to 30% alpha even when the popup is still null.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.3f;
			getWindow().setAttributes(lp);
			break;
		case R.id.tv_picture_ok:
			// When the scan never built an adapter, for example with no images or no storage, the
			// earlier selection is kept.
			if (pictureAdapter != null) {
				selectedPaths = pictureAdapter.getSelectedPaths();
			}
			appStore.setDataTable("selectPicture", selectedPaths);
			// Result code 334 tells the caller that the selection under "selectPicture" has been
			// updated.
			setResult(334);// 返回码
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 201 is the camera capture that writes to photoUri.
		if (resultCode == RESULT_OK) {
			if (requestCode == 201) {
				if (photoUri != null) {
					String photoUriToString = photoUri.toString();
					String photoPath = "";
					if (photoUriToString.contains("file:///") && photoUriToString.length() >= 8) {
						photoPath = photoUriToString.substring(7, photoUriToString.length());
					} else {
						photoPath = photoUriToString;
					}
					selectedPaths = pictureAdapter.getSelectedPaths();
					// The new photo goes at the end of the selection that the adapter currently
					// holds.
					selectedPaths.add(photoPath);
					appStore.setDataTable("selectPicture", selectedPaths);
					setResult(334);// 返回码
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	Handler handler = new ImageScanHandler(this);

	/**
	 * Returns null when the card is reported removed or the MyPictures directory cannot be
	 * created. Otherwise it names the file IMG_ plus the current time in yyyyMMdd_HHmmss form plus
	 * ".jpg", and stores the URI in photoUri, which onActivityResult reads later.
	 */
	public final Uri createImageUri() {
		String status = Environment.getExternalStorageState();
		File fileDir = null;
		if (status.equals(Environment.MEDIA_REMOVED)) {
			Toast.makeText(getApplicationContext(), "oh,no, SD卡不存在", Toast.LENGTH_SHORT).show();
		} else {
			File mediaStorageDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			mediaStorageDir = new File(mediaStorageDir, "MyPictures");
			if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
				Log.i("MyPictures", "创建图片存储路径目录失败");
				Log.i("MyPictures", "mediaStorageDir : " + mediaStorageDir.getPath());
			} else {
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				String path = mediaStorageDir.getPath() + File.separator;
				path = path + "IMG_" + timeStamp + ".jpg";
				fileDir = new File(path);
			}
		}
		// photoUri is overwritten even on failure, so an old capture URI is not reused.
		photoUri = fileDir == null ? null : Uri.fromFile(fileDir);
		return photoUri;
	}
}
