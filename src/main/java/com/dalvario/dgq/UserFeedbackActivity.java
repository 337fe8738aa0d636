/*
 * Collects user feedback as either free text or a cropped image with a caption, then submits it.
 * Picking a camera shot (request 100) or gallery image (request 120) shows it in the crop layout.
 * The crop button snapshots the window, cuts out the CropCanvas rectangle and posts it as message
 * 200 to FeedbackHandler. That handler saves it, records the path in imgPath and calls
 * switchToPhotoMode, while the delete button goes back to text mode. Publish reads photoView's
 * visibility to pick the text source and hands the optional image path to FeedbackPoster, whose
 * result reaches SubmitCallback.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.helper.ActivityHelper;
import com.dalvario.dgq.helper.FeedbackPoster;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.net.api.FeedbackApi;
import com.dalvario.dgq.util.CropCanvas;
import com.dalvario.dgq.util.ImageUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户反馈界面
 */
public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate and used to look up the input method service in click
	 * handling.
	 */
	private Context context;

	private ActivityHelper helper;
	private FeedbackPoster poster;
	private FeedbackApi api;
	private Activity hostActivity;
	
	/**
	 * The screen fields first hold the display size from onCreate, but the crop branch overwrites
	 * them with the crop rectangle's width and height.
	 */
	private int screenWidth ,screenHeight,windowWidth,windowHeight;

	EditText contentEdit; // 文本输入框
	TextView sumText; // 计算输入文字
	private TextView deleteText; // 删除图片
	private EditText introduceEdit; // 图片介绍编辑
	ImageView photoView; // 用户选择的图片截图
	RelativeLayout headerLayout;
	ScrollView scrollView;
	LinearLayout cropLayout;
	
	
	private TextView cancelText;
	private TextView publishText;

	private TextView takePhotoText;
	private TextView photographText;
	private ImageView imagePreview;
	private CropCanvas maskView;
	private Button cropBtn;
	private Bitmap bitmap=null;
	/**
	 * Filled only on publish, from introduceEdit in photo mode or contentEdit in text mode.
	 */
	private String content = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_user_feedback);
		context=this;

		// 获取屏幕当前分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Every view is looked up before listeners are bound, since each setOnClickListener below
		// needs a non-null view from dgq_user_feedback.
		scrollView = (ScrollView) findViewById(R.id.sv_feedback_up);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_feedback_heard);
		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		introduceEdit = (EditText) findViewById(R.id.et_feedback_introduce);
		sumText = (TextView) findViewById(R.id.tv_feedback_sum);
		deleteText = (TextView) findViewById(R.id.tv_feedback_delete);
		cancelText = (TextView) findViewById(R.id.tv_feedback_cancle);
		publishText = (TextView) findViewById(R.id.tv_feedback_publish);
		takePhotoText = (TextView) findViewById(R.id.tv_feedback_takephoto);
		photographText = (TextView) findViewById(R.id.tv_feedback_photograph);
		photoView = (ImageView) findViewById(R.id.iv_feedback_photo);
		cropLayout=(LinearLayout)findViewById(R.id.ll_feedback_crop);
		cropBtn=(Button)findViewById(R.id.btn_feedback_crop);
		imagePreview = (ImageView) findViewById(R.id.iv_feedback_image);
		photoView = (ImageView)findViewById(R.id.iv_feedback_photo);
		maskView = (CropCanvas) findViewById(R.id.cc_feedback_capture);
		hostActivity=this;
		poster=new FeedbackPoster(this);
		helper=new ActivityHelper(this);
		api=new FeedbackApi();
		
		WindowManager wm = this.getWindowManager();  
		windowWidth = wm.getDefaultDisplay().getWidth();  
		windowHeight = wm.getDefaultDisplay().getHeight();  
		// 绑定监听器
		contentEdit.setOnClickListener(this);
		introduceEdit.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		publishText.setOnClickListener(this);
		takePhotoText.setOnClickListener(this);
		photographText.setOnClickListener(this);
		cropBtn.setOnClickListener(this);
		// Keeps the character counter in sumText in step with every edit of the main text.
		contentEdit.addTextChangedListener(new ContentWatcher(this));
	}
	/**
	 * Created during construction on the main thread, so both message 200 and the delayed focus
	 * and keyboard tasks run on the UI thread.
	 */
	private final Handler mHandler= new FeedbackHandler(this);
	
	
	@Override
	public void onClick(View view) {
		InputMethodManager imm;
		switch (view.getId()) {
			
			case R.id.tv_feedback_cancle://取消
				finish();
				break;
			case R.id.tv_feedback_publish://提交
				// Publishing is refused only when no image is shown and the text is empty, for
				// example photoView GONE and contentEdit "" gives the toast.
				if(photoView.getVisibility() != View.VISIBLE && contentEdit.getText().toString().equals("")){
					Toast.makeText(UserFeedbackActivity.this, "亲！请添加图片或文字", Toast.LENGTH_LONG).show();;
				}else{
					// Only VISIBLE and GONE are ever set on photoView, so one of these branches
					// picks the text to send.
					if(photoView.getVisibility() == View.VISIBLE){
						content =  introduceEdit.getText().toString();
					}else if(photoView.getVisibility() == View.GONE){
						content =  contentEdit.getText().toString();
					}
					List<Map<String, String>> mapList =new ArrayList<Map<String,String>>();
					// An empty imgPath means no image, so a null list is passed; otherwise one map
					// with keys imageName "photo" and imagePath is sent.
					if (imgPath.length()==0) {
						mapList=null;
					}else{
						Map<String, String> map=new HashMap<String,String>();
						map.put("imageName", "photo");
						map.put("imagePath", imgPath);
						mapList.add(map);
					}
					// The outcome arrives in SubmitCallback, which closes the screen only on
					// status 0.
					poster.submit( "",mapList, true,"", new SubmitCallback(this));
					
				}
				
				break;
			case R.id.iv_feedback_photo:
				// Tapping the image hides the keyboard opened for the caption field.
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(introduceEdit.getWindowToken(),0);
				break;
			case R.id.et_feedback_content:
				// The first tap makes the field focusable and toggles the keyboard; later taps
				// skip this block.
				if (!contentEdit.isFocusable()) {  
					contentEdit.setFocusable(true);  
					contentEdit.setFocusableInTouchMode(true);  
					
					imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) { 
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}

				//强制弹出软键盘
				mHandler.postDelayed(new ShowKeyboardTask(this), 500);
				String strText=contentEdit.getText().toString() ;
				// Only the two placeholder texts are cleared; any real text the user typed is
				// kept.
				if(strText.equals("我也来巴拉巴拉几句")||strText.equals("大家都来爆照，我也来一个")){
					contentEdit.setText("");
				}
				
				//重新设置光标位置
				contentEdit.setSelection(contentEdit.getText().length());
				break;
			//删除图片
			case R.id.tv_feedback_delete:
				// Leaving photo mode copies the caption back into the main field so no text is
				// lost, and the counter is recomputed, e.g. a 12-character caption shows "12/140".
				final String inputStr=introduceEdit.getText().toString();
				contentEdit.setVisibility(View.VISIBLE);
				sumText.setVisibility(View.VISIBLE);
				takePhotoText.setVisibility(View.VISIBLE);
				photographText.setVisibility(View.VISIBLE);
				introduceEdit.setVisibility(View.GONE);
				deleteText.setVisibility(View.GONE);
				photoView.setVisibility(View.GONE);
				contentEdit.setText(inputStr);
				sumText.setText(inputStr.length()+"/140");
				// Clearing the path makes the next publish send a null image list.
				imgPath="";
				
				break;
			case R.id.tv_feedback_takephoto:
				// The request codes 100 and 120 are what onActivityResult uses to tell camera and
				// gallery results apart.
				Intent intent =new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intent, 100);//启动照相
				break;
			case R.id.tv_feedback_photograph:
				Intent intent2=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent2, 120);//启动相册  
				break;
			case R.id.et_feedback_introduce:
				if (!introduceEdit.isFocusable()) {  
					introduceEdit.setFocusable(true);  
					introduceEdit.setFocusableInTouchMode(true);  
				
					imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) { 
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				String strText1=introduceEdit.getText().toString() ;
				// Only the photo-mode placeholder is cleared here, matching the text
				// switchToPhotoMode inserts.
				if(strText1.equals("大家都来爆照，我也来一个")){
					introduceEdit.setText("");
				}
				break;
			case R.id.btn_feedback_crop:
				
				// The button is hidden so it does not appear in the window snapshot taken below.
				cropBtn.setVisibility(View.GONE);
				
				Message msg=new Message();
				
				Bitmap b = null;
				final Activity activity=hostActivity;
				cropBtn.setVisibility(View.INVISIBLE);
				View dView=activity.getWindow().getDecorView();
				// The whole decor view is captured, so the crop rectangle must be shifted down by
				// the status bar height to match the bitmap.
				dView.setDrawingCacheEnabled(true);
				dView.buildDrawingCache();
				Bitmap Bmp = dView.getDrawingCache();
				Rect frame = new Rect();
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);// 获取状态栏高度
				// frame.top is the status bar height; for example a crop top of 200 with a
				// 50-pixel bar starts the cut at bitmap row 250.
				int statusBarHeight = frame.top;
				Log.i("TAG", statusBarHeight+"");
				Rect squareRect=maskView.getCropRect();
				 cropLeft=squareRect.left;
				 cropTop=squareRect.top;
				screenWidth=squareRect.width();
				screenHeight=squareRect.height();
				// Bitmap.createBitmap throws IllegalArgumentException if the rectangle reaches
				// past the snapshot's edges.
				b = Bitmap.createBitmap(Bmp,cropLeft,  statusBarHeight + cropTop,screenWidth,  screenHeight);
				// The snapshot cache is released and the button shown again once the cut-out
				// exists.
				dView.destroyDrawingCache();
				cropBtn.setVisibility(View.VISIBLE);
				// The cut-out goes to FeedbackHandler as message 200 instead of being handled
				// inline.
				msg.obj=b;
				msg.what=200;
				mHandler.sendMessage(msg);
				break;
			default:
				break;
		}
	}
	private Bitmap photoBitmap;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The crop layout is shown for every result and put back only when the camera or gallery
		// returns no data.
		scrollView.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		cropLayout.setVisibility(View.VISIBLE);
		if (requestCode==100) {//如果是100 说明是查看相机返回的数据
			// The camera result is read as the small bitmap stored under the "data" extra.
			if (data != null && data.getExtras() != null && !data.getExtras().equals("")) {
				Bundle extras = data.getExtras();
				photoBitmap = (Bitmap) extras.get("data");
				imagePreview.setImageBitmap(photoBitmap);
			} else {
				// 没有返回图片则恢复原界面
				scrollView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				cropLayout.setVisibility(View.GONE);
			}
			
		}else if(requestCode==120){//如果是120 说明是查看相册返回的数据
			
			if (data != null ) {
				ContentResolver resolver = getContentResolver();// 内容解析器
				Uri originalUri = data.getData();// 选中图片的Uri
				try {
					Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					if(bm!=null){
						// Landscape images are turned to portrait, e.g. 1600x1200 becomes
						// 1200x1600, and the source is recycled once a separate rotated copy
						// exists.
						if (bm.getWidth() > bm.getHeight()) { // 横图旋转为竖图
							Matrix m = new Matrix();
							m.postRotate(90);
							Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0,
									bm.getWidth(), bm.getHeight(), m, true);
							if (bitmap != bm && bm != null && !bm.isRecycled())
								bm.recycle();
							photoBitmap = bitmap;
						} else {
							photoBitmap = bm;
						}
						imagePreview.setImageBitmap(photoBitmap);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				cropLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Empty means no image is attached; FeedbackHandler sets it to the saved file path and the
	 * delete button resets it.
	 */
	String imgPath="";
	/**
	 * Static, so the last crop offsets are shared by every instance of this activity.
	 */
	static int cropLeft, cropTop;

	/**
	 * 切换到图片介绍输入模式
	 */
	public final void switchToPhotoMode() {
		// Takes the text from whichever field is showing, so text typed before the photo carries
		// over into the caption.
		String string;
		if (contentEdit.isShown()) {//判断文本输入框是否显示
			string = contentEdit.getText().toString();
		} else {
			string = introduceEdit.getText().toString();
		}
		
		//设置输入文
		String inputStr=string.length()==0?"大家都来爆照，我也来一个":string;
		
		contentEdit.setVisibility(View.GONE);
		sumText.setVisibility(View.GONE);
		takePhotoText.setVisibility(View.GONE);
		photographText.setVisibility(View.GONE);
		introduceEdit.setVisibility(View.VISIBLE);
		deleteText.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.VISIBLE);
		introduceEdit.setText(inputStr);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) { 
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		//强制获取焦点
		mHandler.postDelayed(new RestoreFocusTask(this), 500);
	}

	/** 正文字数 */
	static class ContentWatcher implements TextWatcher {
		private UserFeedbackActivity activity;

		ContentWatcher(UserFeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the current length over 140, e.g. 37 characters gives "37/140"; the limit is
			// only shown, not enforced here.
			activity.sumText.setText(s.length() + "/140");
		}
	}

	/** 截图完成（what 200，obj 为截好的图）：存图并切到图片介绍 */
	static class FeedbackHandler extends Handler {
		private UserFeedbackActivity activity;

		FeedbackHandler(UserFeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other message code, or a message without a bitmap, is ignored.
			if (msg.what == 200 && msg.obj != null) {
				Bitmap b = (Bitmap) msg.obj;
				// The bitmap is saved first so that imgPath is set before the screen switches to
				// photo mode and can be published.
				activity.imgPath = ImageUtil.saveBitmap2SD(b);
				activity.photoView.setImageBitmap(b);
				// The crop layout is closed and the form restored before switching modes, so the
				// caption field is visible when it takes focus.
				activity.cropLayout.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.headerLayout.setVisibility(View.VISIBLE);
				activity.switchToPhotoMode();
			}
		}
	}

	/** 图片介绍框取回焦点 */
	static class RestoreFocusTask implements Runnable {
		private UserFeedbackActivity activity;

		RestoreFocusTask(UserFeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.introduceEdit.requestFocus();
			// Moves the cursor to the end of the caption, after any carried-over text.
			activity.introduceEdit.setSelection(activity.introduceEdit.getText().length());
		}
	}

	/** 弹出正文的软键盘 */
	static class ShowKeyboardTask implements Runnable {
		private UserFeedbackActivity activity;

		ShowKeyboardTask(UserFeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Focus is requested first so the soft keyboard opens for the main text field.
			activity.contentEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** 提交结果 */
	static class SubmitCallback implements HttpPostListener {
		private UserFeedbackActivity activity;

		SubmitCallback(UserFeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
			// Status 0 counts as success and closes the screen; any other status shows the
			// returned message and leaves the form open for another try.
			if (status == 0) {
				Toast.makeText(activity, "感谢你的反馈！", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void OnHttpError(int status, String resultMsg, Object resultData) {
			// Transport errors show the message and keep the activity open with its input intact.
			Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
