/*
 * Lets the user choose a topic cover image in one of two ways. The first is tapping a recommended
 * icon in a horizontal list, which returns that icon's position, url and img_id to the caller with
 * result code 116. The second is handing off to OpenPhotoCamera for an album or camera pick and
 * then finishing at once. Icons come from the app's "topic_group" data table at the intent's
 * position when that table exists; otherwise the activity fetches them with request 1143 for the
 * intent's tid. selectPicFromCamera runs a separate capture into a timestamped file and stores its
 * path under "chatOutputImage".
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.dalvario.dgq.adapter.TopicIconAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.customCamera.OpenPhotoCamera;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.widget.CAlterDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 更换封面
 */
public class ChangeImageWhiteActivity extends BaseActivity implements
		View.OnClickListener {
	private Activity activity;
	private Button btn_photo, btn_cam, btn_cancel;
	private HorizontalListView hlv_topic_image_recommend;
	private HttpPostV2 httpPostV2;
	private NewestAPI newestAPI;
	private List<TopicGroup> topicgroup_list;
	private List<TopicDetail> topicDetails;
	private TopicIconAdapter topicIconAdapter;
	/**
	 * Read from the intent only when no topic group table is available, and then used as the
	 * parameter of request 1143.
	 */
	private int tid;
	private int uid;

	// 相机
	private File cameraFile;
	private CAlterDialog alterDialog;

	private String isSetietiorial = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_change_white_image);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_photo.setText("从手机相册选择");
		btn_cam = (Button) findViewById(R.id.btn_cam);
		btn_cam.setText("相机");
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setText("取消");
		hlv_topic_image_recommend = (HorizontalListView) findViewById(R.id.hlv_topic_image_recommend);
	}

	@Override
	protected void initEvents() {
		this.activity = this;
		alterDialog = new CAlterDialog(context);
		httpPostV2 = new HttpPostV2(context);
		newestAPI = new NewestAPI(context);
		topicDetails = new ArrayList<TopicDetail>();
		topicgroup_list = new ArrayList<TopicGroup>();
		topicIconAdapter = new TopicIconAdapter(context, topicDetails, 1);
		hlv_topic_image_recommend.setAdapter(topicIconAdapter);
		// Selects which TopicGroup's icons are shown; a missing extra defaults to 0, the first
		// group.
		int position = getIntent().getIntExtra("position", 0);
		Object ob = baseApp.getDataTable("topic_group", true);
		if (ob != null) {
			topicgroup_list = (ArrayList<TopicGroup>) ob;
			topicDetails.clear();
			// The list is replaced by the group's own topicicon list, so the adapter must be
			// rebuilt on it; the adapter made above still holds the old, now emptied list.
			topicDetails = topicgroup_list.get(position).topicicon;
			topicIconAdapter = new TopicIconAdapter(context, topicDetails, 1);
			hlv_topic_image_recommend.setAdapter(topicIconAdapter);
		} else {
			tid = getIntent().getIntExtra("tid", 0);
			getTopicIconData();

		}
		uid = getIntent().getIntExtra("uid", 0);
		hlv_topic_image_recommend
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							final int position, long arg3) {
						// Clears the stored value under "topicimage", the same name chosePic and
						// takePic pass as the output path, before the recommended icon is
						// returned.
						sp.remove("topicimage");
						Intent intent = getIntent();
						intent.putExtra("position", position);
						intent.putExtra("url",
								topicDetails.get(position).image);
						intent.putExtra("img_id",
								topicDetails.get(position).image_id);
						// The intent that started this activity is returned with the tapped
						// position, image url and image_id added, under result code 116.
						setResult(116, intent);
						finish();
					}
				});

		btn_photo.setOnClickListener(this);
		btn_cam.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

	}

	/**
	 * 接口1143
	 */
	private void getTopicIconData() {
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1143(tid);
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int flag, String msg, Object result) {
				// A live response refreshes the list only when flag is 0, while both cache
				// callbacks refresh whatever flag they carry.
				if (flag == 0) {
					doRefreshUI(result);
				}
			}

			@Override
			public void OnHttpError(int flag, String status, Object result) {
				showShortToast(status);
			}

			@Override
			public void OnHttpOnLineCache(int flag, String msg, Object result) {
				doRefreshUI(result);
			}

			@Override
			public void OnHttpOfflineCache(int flag, String msg, Object result) {
				doRefreshUI(result);
			}
		});
	}

	/**
	 * Clears the current list, lets NewestAPI build the icon list from the raw result, then tells
	 * the adapter to redraw.
	 */
	private void doRefreshUI(Object result) {
		topicDetails.clear();
		topicDetails = newestAPI.getIconResult(topicDetails, result);
		topicIconAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_photo:// 从相册中选择
			// The album pick is started through OpenPhotoCamera, and this activity finishes
			// straight away, so no result for it arrives here.
			chosePic();
			finish();
			break;

		case R.id.btn_cam:// 拍照
			takePic();
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the capture started by selectPicFromCamera is handled, and its path is stored only
		// if the file really exists.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null
					&& cameraFile.exists()) {
				String picPathString = cameraFile.getAbsolutePath();
				sp.setValue("chatOutputImage", picPathString);
				finish();
			}
		}

	}

	/**
	 * 系统相册
	 */
	private void chosePic() {
		// The album pick is tagged istopicimage with output name "topicimage" and isNarrow false;
		// takePic sets the same fields but uses the camera and leaves isNarrow unset.
		TakeImageInfo tf = new TakeImageInfo();
		tf.takeImageType = TakeImageType.istopicimage;
		tf.imageOutputPath = "topicimage";
		tf.photoOrCamera = PhotoOrCamera.photo;
		tf.isNarrow = false;
		OpenPhotoCamera.openPhotoCamera(context, tf);
	}

	/**
	 * 系统相机
	 */
	protected void takePic() {
		TakeImageInfo tf = new TakeImageInfo();
		tf.takeImageType = TakeImageType.istopicimage;
		tf.imageOutputPath = "topicimage";
		tf.photoOrCamera = PhotoOrCamera.camera;
		OpenPhotoCamera.openPhotoCamera(context, tf);
	}

	/**
	 * 相机拍照
	 */
	private void takePicTutu() {
		TakeImageInfo tf = new TakeImageInfo();
		tf.takeImageType = TakeImageType.isPostMain;
		tf.imageOutputPath = "postOutImage";
		tf.photoOrCamera = PhotoOrCamera.camera;
	}

	/**
	 * 启动摄像头获取图片
	 */
	public void selectPicFromCamera() {
		// Without external storage the method shows a toast and returns before any file or intent
		// is created.
		if (!ImageUtil.checkSDcard()) {
			String st = getResources().getString(R.string.sd_card_does_not_exist);
			Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		TakeImageInfo tf = new TakeImageInfo();
		tf.takeImageType = TakeImageType.chatOutputImage;
		tf.imageOutputPath = "chatOutputImage";
		tf.isfullScreen = true;
		tf.photoOrCamera = PhotoOrCamera.camera;
		// The file is named after the current millisecond time under the dgq folder on external
		// storage, so each capture gets a new file.
		cameraFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/dgq", System.currentTimeMillis() + ".jpg");
		// The folder is created first so the camera app can write to EXTRA_OUTPUT.
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/**
	 * The request code matched in onActivityResult to recognise the capture started by
	 * selectPicFromCamera.
	 */
	public static final int REQUEST_CODE_CAMERA = 18;

}
