/*
 * Lets the user pick a selfie and publish or update it as an entry in a themed photo event
 * identified by the `fsid`, `sex` and `qi` intent extras. At startup it starts location lookup,
 * loads the theme list (request 1110 when `sex` is 1, otherwise 1108) and the user's existing
 * entries (request 1116). An image path left under the `chatOutputImage` key is picked up in
 * `onResume`, compressed and saved, and its new path is kept in `outImage`. Tapping release
 * uploads that file with request 1106, after a confirmation prompt when an entry already exists.
 * On success it posts the returned image URL to the app-wide handler and closes.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GodUploadPhotoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_back;
	private Button btn_back;
	/**
	 * Event id sent with the entry lookup and the upload; defaults to 0 when the extra is absent.
	 */
	private int fsid;
	private TextView btn_release;
	private ImageView iv_exp_image;
	private TextView tv_god_activity_time;
	private TextView tv_god_activity_describe;
	private Button btn_upload_photo;
	private LinearLayout ll_god_upload_image_view;
	private LinearLayout ll_god_upload_image_image;
	private ImageView iv_god_upload_image_image;
	/**
	 * A value of 1 selects the theme request 1110; any other value, including the default 0,
	 * selects 1108.
	 */
	private int sex;
	/**
	 * Index of this event's theme in the loaded theme list; defaults to -1 when the extra is
	 * absent.
	 */
	private int qi;
	private CAlterDialog alterDialog;
	private List<NymphOrGodThemeData> nGodThemeDatas;
	private NumyphOrMangodAPI nymphGodAPI;
	/**
	 * The user's existing entries for `fsid`; a non-empty list switches the release button into
	 * update mode.
	 */
	private ArrayList<NumyphOrMangodInfo> nGodDatas;
	/**
	 * Progress text passed to the upload request; it stays null until the entry lookup in
	 * `getMyImage` succeeds.
	 */
	private String pbtextS;
	private BaiduLBS baiduLBS;
	/**
	 * `lat`, `lng` and `city` hold whatever the location callback last delivered, and stay null
	 * until it first fires.
	 */
	String lat;
	String lng;
	String city;
	Handler mhHandler;
	/**
	 * Path of the compressed copy of the chosen image; an empty value means there is nothing to
	 * upload yet.
	 */
	String outImage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_god_upload_photo);

		initViews();
		initEvents();

	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("自拍上传");
		btn_release = (TextView) findViewById(R.id.tv_share);
		btn_release.setVisibility(View.VISIBLE);
		btn_release.setText("发布");
		iv_exp_image = (ImageView) findViewById(R.id.iv_exp_image);
		tv_god_activity_time = (TextView) findViewById(R.id.tv_god_activity_time);
		tv_god_activity_describe = (TextView) findViewById(R.id.tv_god_activity_describe);
		btn_upload_photo = (Button) findViewById(R.id.btn_upload_photo);
		ll_god_upload_image_view = (LinearLayout) findViewById(R.id.ll_god_upload_image_view);
		ll_god_upload_image_image = (LinearLayout) findViewById(R.id.ll_god_upload_image_image);
		iv_god_upload_image_image = (ImageView) findViewById(R.id.iv_god_upload_image_image);
	}

	@Override
	protected void initEvents() {
		btn_back.setOnClickListener(this);
		btn_upload_photo.setOnClickListener(this);
		btn_release.setOnClickListener(this);
		mhHandler = BaseApp.getInstance().getHandler();
		nGodDatas = new ArrayList<NumyphOrMangodInfo>();
		nymphGodAPI = new NumyphOrMangodAPI();

		Intent intent = getIntent();
		fsid = intent.getIntExtra("fsid", 0);
		sex = intent.getIntExtra("sex", 0);
		qi = intent.getIntExtra("qi", -1);
		alterDialog = new CAlterDialog(context);
		nGodThemeDatas = new ArrayList<NymphOrGodThemeData>();
		nymphGodAPI = new NumyphOrMangodAPI();
		baiduLBS = new BaiduLBS(new BaiduLBS.LBSListener() {

			@Override
			public void OnLBSResult(int status, String BDlat, String BDlng,
					String BDcity, String BDaddress) {
				lat = BDlat;
				lng = BDlng;
				city = BDcity;

			}
		});
		baiduLBS.startLBS();
		if (sex == 1) {
			getGodHeadData();
		} else {
			getNymphHeadData();
		}
		getMyImage(nGodDatas);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The image path is handed over through the shared-preference key rather than an activity
		// result, so it is read on every resume.
		String chatOutputImage = sp.getValue("chatOutputImage", "");

		if (!chatOutputImage.equals("") && chatOutputImage != null) {
			changeView(chatOutputImage);
			// Clearing the key stops the same image from being re-applied and re-compressed on a
			// later resume.
			sp.setValue("chatOutputImage", "");
			Bitmap bm = ImageUtil.getLoacalBitmap(chatOutputImage);

			if (bm != null) {
				// The compressed copy is saved to storage, and its path, not the original, becomes
				// the upload source.
				outImage = ImageUtil.saveBitmap2SD(
						ImageUtil.compressImage(bm, 350), 90);
			}
		}

	}

	/**
	 * Hides the empty placeholder layout and shows the chosen image in its place.
	 */
	private void changeView(String chatOutputImage) {

		Bitmap bitmap = ImageUtil.readBitmap(chatOutputImage);
		ll_god_upload_image_view.setVisibility(View.GONE);
		ll_god_upload_image_image.setVisibility(View.VISIBLE);
		iv_god_upload_image_image.setImageBitmap(bitmap);

	}

	/**
	 * Scales the bitmap so its shorter side equals the screen width while keeping its aspect
	 * ratio. For example, with a screen width of 720 a 1000x500 image gets a scale of 720/500 =
	 * 1.44 and is resized to 1440x720.
	 */
	private Bitmap zoomImage(Bitmap bm) {
		int w = bm.getWidth();
		int h = bm.getHeight();
		Bitmap zoombit = null;
		if (w > h) {
			float scaleWidth = ((float) mScreenWidth / (float) h);
			int new_W = (int) (w * scaleWidth);
			zoombit = ImageUtil.zoomImg(bm, new_W, mScreenWidth);

		} else {
			float scaleWidth = ((float) mScreenWidth / (float) w);
			int new_h = (int) (h * scaleWidth);

			zoombit = ImageUtil.zoomImg(bm, mScreenWidth, new_h);
		}

		return zoombit;
	}

	private void dialog() {
		alterDialog.showAlterDialog("提示", "修改照片后以前的分数将清零", "确定", "取消",
				new CAlterDialog.AlterListener() {

					@Override
					public void onAlterResult(int status) {
						// Status 0 is the confirm choice; any other status dismisses the prompt
						// without uploading.
						switch (status) {
						case 0:
							upLoadImage();
							break;

						default:
							break;
						}

					}
				});
	}

	private void getNymphHeadData() {
		String Txtdata;
		Txtdata = apItxtParams.getTextParam1108();
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {

			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					nGodThemeDatas.clear();
					nGodThemeDatas = nymphGodAPI.getNymphThemeResult(
							nGodThemeDatas, resultData);
					// Only indexes into the list when it is longer than `qi`, then shows the
					// theme's date range, description and demo image.
					if (nGodThemeDatas.size() > qi) {
						tv_god_activity_time.setText(nGodThemeDatas.get(qi).start_date
								+ "~" + nGodThemeDatas.get(qi).end_date);
						tv_god_activity_describe
								.setText(nGodThemeDatas.get(qi).content);
						String image = nGodThemeDatas.get(qi).demo;

						setEpImageView(image, iv_exp_image);
					}

				}

			}
		});
	}

	private void getGodHeadData() {
		String Txtdata;
		Txtdata = apItxtParams.getTextParam1110();
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {

			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {

					nGodThemeDatas.clear();
					nGodThemeDatas = nymphGodAPI.getNymphThemeResult(
							nGodThemeDatas, resultData);

					if (nGodThemeDatas.size() > 0) {
						tv_god_activity_time.setText(nGodThemeDatas.get(qi).start_date
								+ "~" + nGodThemeDatas.get(qi).end_date);
						tv_god_activity_describe
								.setText(nGodThemeDatas.get(qi).content);
						String image = nGodThemeDatas.get(qi).demo;
						setEpImageView(image, iv_exp_image);
					}

				}

			}
		});
	}

	private void setEpImageView(String string,
			final ImageView imageView) {

		// Loads the image through the shared Universal Image Loader instance and sets it on the
		// view only when a bitmap arrives. A failed or cancelled load leaves the view unchanged.
		ImageLoader.getInstance().loadImage(string, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	private void upLoadImage() {
		String Txtdata;
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		// With no saved image the file list is passed as null rather than as an empty list.
		if (outImage.length() == 0) {
			listImage = null;
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", outImage);
			listImage.add(map);
		}
		// Location values are sent as they stand, so they are null if the location callback has
		// not fired yet.
		Txtdata = apItxtParams.getTextParam1106(fsid, lat, lng, city);
		http_Post.doPost(Txtdata, listImage, true, pbtextS,
				new HttpPostListener() {
					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						showShortToast(resultMsg);
					}

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						switch (status) {
						case 0:
							showShortToast(resultMsg);
							// After a successful upload it drops the pending image key and sets
							// the `isupload` flag to 1. It then reads `data.image` from the
							// response, hands it to the handler and closes the screen.
							sp.remove("chatOutputImage");

							sp.setValue("isupload", 1);
							String data = http_Post.getJsonObject(resultData,
									"data");
							String image = http_Post.getJsonObject(data, "image");
							setResult(image);
							finish();
							break;

						default:
							showShortToast(resultMsg);
							break;
						}

					}
				});
	}

	/**
	 * Sends message 1 to the app-wide handler with the new picture URL and `score`, `number` and
	 * `is_grade` all reset to 0. Nothing is sent when `BaseApp` supplied no handler.
	 */
	private void setResult(String pic) {
		if (mhHandler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = 1;
			data.putDouble("score", 0);
			data.putInt("number", 0);
			data.putInt("is_grade", 0);
			data.putString("pic", pic);
			msg.setData(data);
			mhHandler.sendMessage(msg);
		}
	}

	private void getMyImage(final ArrayList<NumyphOrMangodInfo> nGodData) {
		String Txtdata;
		Txtdata = apItxtParams.getTextParam1116(fsid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {

			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {

				if (status == 0) {
					// Fills `nGodDatas` from the response; whether it ends up empty decides the
					// button label and progress text.
					nGodDatas = nymphGodAPI.getNumyphOrMangodResult(nGodDatas,
							resultData, false);
					if (nGodDatas.size() > 0) {
						btn_release.setText("更新");
						pbtextS = "正在更新照片...";
					} else {
						btn_release.setText("发布");
						pbtextS = "正在发布照片...";
					}
				}
			}
		});
	}

	/**
	 * Shows the theme description in a one-button dialog, and confirming it opens
	 * `ChangeImageActivity`. Nothing is shown while the theme list is no longer than `qi`.
	 */
	protected void showCompanyDialog() {
		if (nGodThemeDatas.size() > qi) {
			alterDialog.showAlterDialog(1,
					nGodThemeDatas.get(qi).content, "知道了", new CAlterDialog.AlterListener() {

						@Override
						public void onAlterResult(int status) {
							switch (status) {
							case 0:
								Intent intent = new Intent(context,
										ChangeImageActivity.class);
								startActivity(intent);
								break;

							default:
								break;
							}

						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			// Publishing needs a saved image. When the user already has an entry, the replace
			// confirmation is shown first; otherwise the upload starts at once.
			if (null != outImage && !outImage.equals("")) {

				if (nGodDatas.size() > 0) {
					dialog();
				} else {
					upLoadImage();
				}
			} else {
				showShortToast("你还没有上传照片");
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_upload_photo:
			showCompanyDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any pending image path so the next visit starts without a stale picture, and
		// stops location updates.
		sp.remove("chatOutputImage");

		baiduLBS.stopLBS();
	}

}
