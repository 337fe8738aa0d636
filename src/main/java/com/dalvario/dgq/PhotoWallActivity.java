/*
 * Shows one user's photo wall as a grid and fetches the photo list from the server for the uid
 * passed in the intent. When that uid is the logged-in user, an upload button and a per-photo
 * action dialog (view large, set as avatar, replace, delete) are offered; other viewers can only
 * open the large view. Picking a picture goes through OpenPhotoCamera with a preference key, and
 * onResume later reads that key from sp and uploads the stored path. On success the keys are
 * removed and the list is fetched again. The fields photoData, name and fileName carry state
 * between these asynchronous callbacks.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.PhotoWallAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.customCamera.OpenPhotoCamera;
import com.dalvario.dgq.entity.PhotoData;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.PhotoWallAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片墙界面
 */
public class PhotoWallActivity extends BaseActivity implements OnClickListener {
	private GridView gv_photo_wall; // 照片墙
	private Button btn_back;        // 返回按钮
	private TextView tv_back; // 页面标题
	private Button btn_upload_photo; // 上传照片
	/**
	 * Backs the grid. Each refresh clears it and then reassigns it to whatever getPhotoData
	 * returns, so only the list the adapter holds is the one that is drawn.
	 */
	private List<PhotoData> photoData; // 照片数据
	private PhotoWallAdapter photoWallAdapter; // 照片Adapter
	private PhotoWallAPI photoWallAPI; // 照片墙接口
	private int uid; // Uid
	AlertDialog alert; // 列表提示框
	/**
	 * Holds the names sent to the delete request. setBigmap fills it with exactly one name, and it
	 * is cleared again on a delete error.
	 */
	private ArrayList<String> list; // 删除集合
	/**
	 * Must be true at the start of each candidate in uploadPhoto. The loop resets it after a taken
	 * name and leaves it true after a free one, so it is always true between calls.
	 */
	private Boolean isname = true; // 照片名是否未被占用
	private String photoname; // 照片名字
	private String loc_url = ""; // 本地图片地址
	/**
	 * Name of the photo last acted on, set in lookBigPhoto. The replace upload (type 1) sends it
	 * as the image name.
	 */
	private String name; // 照片名
	/**
	 * Local path of the picked image, copied from sp in onResume just before uploadPhoto reads it.
	 */
	String fileName;
	Bitmap mBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_photo_wall);
		initViews();
		initEvents();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("自拍墙");
		btn_upload_photo = (Button) findViewById(R.id.btn_company);
		btn_upload_photo.setText("传照片");
		gv_photo_wall = (GridView) findViewById(R.id.gv_photo_wall);

	}

	/**
	 * 初始化控件事件,传递数据等
	 */
	@Override
	protected void initEvents() {
		btn_back.setOnClickListener(this);
		btn_upload_photo.setOnClickListener(this);

		photoWallAPI = new PhotoWallAPI();
		photoData = new ArrayList<PhotoData>();
		list = new ArrayList<String>();
		photoWallAdapter = new PhotoWallAdapter(context, photoData);
		gv_photo_wall.setAdapter(photoWallAdapter);
		// Defaults to 0 when no uid extra was passed. The owner check compares against the
		// logged-in user's uid.
		uid = getIntent().getIntExtra("uid", 0);
		if(uid == BaseApp.userBaseInfos.uid){
			btn_upload_photo.setVisibility(View.VISIBLE);
		}else{
			btn_upload_photo.setVisibility(View.GONE);
		}
		// Grid taps are only wired after the first fetch is started, so taps are handled while the
		// list is still loading.
		getPhotoList();

		// 照片的点击事件
		gv_photo_wall.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int position,
					long arg3) {
				
				if(uid == BaseApp.userBaseInfos.uid){
				showListDia(position);
				}else{
				// 放大查看图片
					lookBigPhoto(position , 0);
				}

			}
		});

	}

	@Override
	protected void onResume() {
		
		// Both keys are checked on every resume. They stay set until an upload succeeds, so a
		// failed upload is sent again on the next resume. If both keys are set, both uploads are
		// issued, one after the other, through the shared fileName field.
		String str = sp.getValue("photowallOutImage", "");
		if(!str.equals("")){
		fileName = str;
		uploadPhoto(0);
		}
		
		String replacephoto = sp.getValue("replaceOutImage", "");
		if(!replacephoto.equals("")){
		fileName = replacephoto;
		uploadPhoto(1);
		}
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			// Result code 212 is delivered to the calling activity before this one closes.
			setResult(212);
			finish();
			break;
		case R.id.btn_company: // 上传照片
			// Twelve matches the photo1 to photo12 names that uploadPhoto can assign.
			if(photoData.size()<12){
				selectImage("photowallOutImage" ,TakeImageType.isphoto );
			}else{
				showShortToast("最多可上传12张照片");
			}
			break;

		}
	}

	/**
	 * 上传照片或替换照片
	 * 
	 * @param type 0 为新上传，1 为替换
	 */
	private void uploadPhoto(int type) {
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		
		// An empty path turns the image list into null, so the request is still sent but carries
		// no image.
		if(fileName.length()==0||fileName.equals("")){
			listImage = null;
		}else{
		Map<String, Object> map = new HashMap<String, Object>();
		if (type == 0) {
			// 取 photo1 到 photo12 中第一个未被占用的名字
			for (int i = 1; i < 13; i++) {
				photoname = "photo" + i;
				for (int j = 0; j < photoData.size(); j++) {
					if (photoname.equals(photoData.get(j).name)) {
						isname = false;
						break;
					}
				}
				if (isname) {
					map.put("imageName", photoname);
					map.put("imagePath", fileName);
					break;
				}else{
				isname = true;
				}
			}
		} else {
			// Replacing reuses the existing photo's name, so the server keeps the same slot.
			map.put("imageName", name);
			map.put("imagePath", fileName);
		}
		listImage.add(map);
		}
		String textParam = apItxtParams.getTextParam1099();
		http_Post.doPost(textParam, listImage, true, "正在上传照片...",
				new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						switch (status) {
						case 0:
							if (type == 0) {
								showShortToast("上传成功");
							} else {
								showShortToast("替换成功");
							}
							// All three image keys are cleared only on status 0, which stops
							// onResume from uploading the same file again.
							sp.remove("photowallOutImage");
							sp.remove("replaceOutImage");
							sp.remove("outputImage");
							getPhotoList();
							break;
						}

					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						showShortToast(resultMsg);
					}
				});
	}

	/**
	 * 获取照片墙的照片
	 */
	private void getPhotoList() {
		String textParam = apItxtParams.getTextParam1100(uid);
		http_Post.doPostWithCache(textParam, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {

				// All three callbacks (fresh result, online cache, offline cache) rebuild the list
				// the same way, so cached data shows first and is then overwritten by the live
				// result.
				photoData.clear();
				photoData = photoWallAPI.getPhotoData(photoData, resultData);
				photoWallAdapter.notifyDataSetChanged();

			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showShortToast(resultMsg);
			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				photoData.clear();
				photoData = photoWallAPI.getPhotoData(photoData, resultData);
				photoWallAdapter.notifyDataSetChanged();

			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				photoData.clear();
				photoData = photoWallAPI.getPhotoData(photoData, resultData);
				photoWallAdapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * 删除照片
	 * 
	 * @param position 照片位置
	 * @param list 要删除的照片名
	 */
	private void deletePhoto(final int position, final ArrayList<String> list) {
		String textParam = apItxtParams.getTextParam1101(list);
		http_Post.doPost(textParam, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case -1:
					showShortToast("网络连接失败");
					break;
				case 0:
					showShortToast("删除成功");
					getPhotoList();
					// Redraws the current list right away. The refreshed data arrives later
					// through getPhotoList's own callback.
					photoWallAdapter.notifyDataSetChanged();
					break;
				}

			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				list.clear();
			}
		});
	}

	/**
	 * 列表式提示框
	 * 
	 * @param position 照片位置
	 */
	private void showListDia(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is shown before its window content is replaced, so the custom layout appears
		// instead of the builder's default view.
		alert = builder.create();
		alert.show();

		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);

		TextView tv_list_dialog = (TextView) window
				.findViewById(R.id.tv_list_dialog);
		TextView tv_jubao_seqing = (TextView) window
				.findViewById(R.id.tv_jubao_seqing);
		TextView tv_jubao_weifa = (TextView) window
				.findViewById(R.id.tv_jubao_weifa);
		TextView tv_jubao_lajigg = (TextView) window
				.findViewById(R.id.tv_jubao_lajigg);
		TextView tv_jubao_reshengj = (TextView) window
				.findViewById(R.id.tv_jubao_reshengj);
		TextView tv_jubao_xujiagg = (TextView) window
				.findViewById(R.id.tv_jubao_xujiagg);
		// The rows of this shared dialog layout are relabelled as photo actions, and the fifth row
		// is hidden. Rows map to action indexes 0 to 3, which setBigmap interprets.
		tv_list_dialog.setText("选择你的操作");
		tv_jubao_seqing.setText("查看大图");
		tv_jubao_weifa.setText("设置为头像");
		tv_jubao_lajigg.setText("替换");
		tv_jubao_reshengj.setText("删除");
		tv_jubao_xujiagg.setVisibility(View.GONE);
		tv_jubao_seqing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lookBigPhoto(position , 0);
				alert.cancel();
			}
		});
		tv_jubao_weifa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lookBigPhoto(position , 1);
				alert.cancel();
			}
		});
		tv_jubao_lajigg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lookBigPhoto(position , 2);
				alert.cancel();
			}
		});
		tv_jubao_reshengj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lookBigPhoto(position , 3);
				alert.cancel();
			}
		});

	}

	/**
	 * 处理大图
	 * 
	 * @param position 照片位置
	 * @param which 选择的操作
	 */
	private void lookBigPhoto(final int position , final int which) {
		// 大图
		String ser_url = photoData.get(position).bigphoto;
		// Records the name before loading, because a later replace upload reads it from the field.
		name = photoData.get(position).name;
		ImageLoader.getInstance().loadImage(ser_url,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
					}

					// Every action, including delete and replace, runs only after the large image
					// loads to a non-null bitmap. A failed or cancelled load does nothing and
					// shows no message.
					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						if (bitmap != null) {
							setBigmap(bitmap , which , position);
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}
	
	/**
	 * 根据选择的操作处理加载好的大图
	 * @param bitmap
	 * @param which
	 * @param position 
	 */
	private void setBigmap(Bitmap bitmap, int which, int position){
		switch (which) {
		case 0:
			setLookPhotoIntent(position);
			break;
		case 1:
			setHeadImage(bitmap);
			break;
		case 2:
			// Only opens the picker under "replaceOutImage". The actual replace upload happens in
			// onResume with type 1, using the name stored by lookBigPhoto.
			selectImage("replaceOutImage" ,TakeImageType.replacephoto);
			break;
		case 3:
			// The shared list is cleared first, so exactly this photo's name is sent.
			list.clear();
			list.add(photoData.get(position).name);
			deletePhoto(position, list);
			break;
		default:
			break;
		}
	}

	/**
	 * 放大查看图片
	 * 
	 * @param position 照片位置
	 */
	private void setLookPhotoIntent(final int position) {
		// Only the index and uid are passed; the index refers to the order of photoData here.
		Intent intent = new Intent(context, BigPhotoActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("uid", uid);
		startActivity(intent);

	}

	/**
	 * 保存图片到本地并设置为头像
	 * 
	 * @param bitmap
	 */
	private void setHeadImage(Bitmap bitmap) {
		// An empty returned path means the bitmap was not saved, and the avatar request is then
		// sent with a null image list.
		loc_url = ImageUtil.saveBitmap2SD(bitmap);
		List<Map<String, Object>> listHeadImage = new ArrayList<Map<String, Object>>();
		if(loc_url.length()==0||loc_url.equals("")){
			listHeadImage = null;
		}else{
		Map<String, Object> map = new HashMap<String, Object>();
		// The avatar is always uploaded under the fixed image name "photo".
		map.put("imageName", "photo");
		map.put("imagePath", loc_url);
		listHeadImage.add(map);
		}

		String textParam = apItxtParams.getTextParam1005();
		http_Post.doPost(textParam, listHeadImage, true, "正在更换头像...",
				new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						switch (status) {
						case 0:
							showShortToast("设置完成");
							break;
						}

					}

					// Upload errors are ignored here, so the user sees no message on failure.
					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {

					}
				});

	}

	/**
	 * 选择照片还是相机
	 */
	private void selectImage(final String outkey , final TakeImageType isphoto) {
		final CharSequence[] items = { "相册", "相机" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择图片来源");
		// Choices are matched by their label text, so changing the labels in items also requires
		// changing these comparisons.
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {

				if (items[item].equals("相册")) {
					TakeImageInfo takeImageInfo = new TakeImageInfo();
					takeImageInfo.takeImageType = isphoto;
					// The key passed as the output path is the same one onResume reads from sp to
					// find the picked file.
					takeImageInfo.imageOutputPath = outkey;
					takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
					// Only the gallery branch sets isNarrow explicitly; the camera branch keeps
					// the TakeImageInfo default.
					takeImageInfo.isNarrow = false;
					OpenPhotoCamera.openPhotoCamera(context, takeImageInfo);

				} else if (items[item].equals("相机")) {
					TakeImageInfo takeImageInfo = new TakeImageInfo();
					takeImageInfo.takeImageType = isphoto;
					takeImageInfo.imageOutputPath = outkey;
					takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
					OpenPhotoCamera.openPhotoCamera(context, takeImageInfo);

				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the keys on exit stops a path left over from this screen from being uploaded
		// the next time it opens.
		sp.remove("photowallOutImage");
		sp.remove("replaceOutImage");
		sp.remove("outputImage");
		// The content view is replaced with an empty layout before the base class tears the
		// activity down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
