/*
 * Shows a web page, either a community page or an ad, in a WebView set up from the launching
 * Intent, with either a title bar or an ad bar whose claim button unlocks after a random
 * countdown. Page JavaScript reaches the app through the bridge object "client". Its viewAd call
 * pings a tracking URL on a background thread and opens a nested instance of this screen for
 * result. File-upload requests go through a camera-or-gallery dialog, and onActivityResult hands
 * the chosen Uri to the pending WebView callback. A successful claim stores the ad list URL in the
 * app data table for onResume, and result 601 closes the opener.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.ImageUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public class WebviewActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "BBSActivity"; // log tag
	TextView tv_bbs_exit;
	LinearLayout LL_pb, LL_err;
	private RelativeLayout rl_bbs_head;
	private TextView tv_webView_title;
	private WebView webView;
	/**
	 * Cleared when each page load starts and read in onPageFinished to choose between the error
	 * panel and the WebView.
	 */
	private boolean isErr = false;
	String webView_title = "";
	private String home_url = "";
	private String retry_url = "";
	private Button btn_retry;
	Activity activity;
	APItxtParams apItxtParams;
	private RelativeLayout rl_ad;
	private TextView tv_ad_back;
	private Button btn_ad_getMoney;
	private TextView tv_ad_money, tv_my_total_money;
	private LinearLayout ll_my_total_money;
	/**
	 * isAd shows the user's total money in loadUrl; isAdDetail swaps the title bar for the ad bar
	 * that holds the claim button.
	 */
	private boolean isAd = false;
	private boolean isAdDetail = false;
	private String adMoney = "";
	private String adID;
	/**
	 * Seconds left before claiming is allowed; re-rolled in initEvents and counted down by
	 * setTimer, which also prints it on the button.
	 */
	private int adViewTimes = 10;
	Context ctx;
	Http_Post http_Post;
	HttpPostV2 httpPostV2;
	private String from_where;
	/**
	 * Bound to the thread that built the activity; message 0 carries a tracking URL from
	 * JsOperation.viewAd, which runs on a bridge thread, and passes it to getConnect.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String furl = (String) msg.obj;
				getConnect(furl);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_webview_activity);
		// initViews must run first because initEvents and loadUrl use the views it looks up.
		this.initViews();
		this.initEvents();
	}

	@Override
	protected void initViews() {
		rl_bbs_head = (RelativeLayout) findViewById(R.id.rl_bbs_head);
		rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
		ll_my_total_money = (LinearLayout) findViewById(R.id.ll_my_total_money);
		tv_bbs_exit = (TextView) findViewById(R.id.tv_bbs_exit);
		tv_ad_back = (TextView) findViewById(R.id.tv_ad_back);
		btn_ad_getMoney = (Button) findViewById(R.id.btn_ad_getMoney);
		tv_ad_money = (TextView) findViewById(R.id.tv_ad_money);
		tv_my_total_money = (TextView) findViewById(R.id.tv_my_total_money);
		tv_bbs_exit.setOnClickListener(this);
		btn_retry = (Button) findViewById(R.id.btn_retry);
		btn_retry.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_webview);
		LL_pb = (LinearLayout) findViewById(R.id.LL_pb);
		LL_err = (LinearLayout) findViewById(R.id.LL_err);
		tv_webView_title = (TextView) findViewById(R.id.tv_webView_title);
	}
	
	@Override
	protected void onResume() {
		// Non-null only after getGold stored the ad list URL under this key; the page then reloads
		// in ad mode with the title bar, overriding what the Intent asked for.
		Object obj=BaseApp.getInstance().getDataTable("webviewOnResumeUrl", true);
		if(obj!=null){
			home_url=(String)obj;
			isAd=true;
			isAdDetail=false;
			loadUrl("赚工钱");
		}
		super.onResume();
	}

	@Override
	protected void initEvents() {
		// ctx must be set before initWebView, which hands it to the JavaScript bridge object.
		ctx = this;
		this.activity = this;
		apItxtParams = new APItxtParams(ctx);
		http_Post = new Http_Post(ctx);
		httpPostV2 = new HttpPostV2(ctx);
		// Math.random() lies in [0,1), so the cast gives 10 to 19 seconds; for example 0.42 gives
		// 14 and a 14000 ms countdown.
		adViewTimes = (int) (Math.random() * 10 + 10);
		int time = adViewTimes * 1000;

		initWebView();
		// The countdown starts on every launch, but its button is only visible when isAdDetail
		// shows the ad bar.
		setTimer(time);
		// 接受内部的URL的广告
		Intent intent = this.getIntent();
		// Missing extras leave null strings and false flags; a null title is replaced in loadUrl.
		if (intent != null) {
			home_url = intent.getStringExtra("loadurl");
			webView_title = intent.getStringExtra("webView_title");
			isAd = intent.getBooleanExtra("isAd", false);
			isAdDetail = intent.getBooleanExtra("isAdDetail", false);
			adMoney = intent.getStringExtra("adMoney");
			adID = intent.getStringExtra("adId");
			from_where = intent.getStringExtra("from_where");
		}
		
		if(from_where!=null&&from_where.equals("MineFragment")){
			/**
			 * 记录用户APP使用频率
			 */
			dgq_mgr.save_user_log("241", OpType.onClick);
		}
		
		// Passing webView_title itself keeps the Intent title, or the default when none was sent.
		loadUrl(webView_title);

		tv_bbs_exit.setOnClickListener(this);
		tv_ad_back.setOnClickListener(this);
		btn_retry.setOnClickListener(this);
		btn_ad_getMoney.setOnClickListener(this);
	}

	/**
	 * Applies the mode flags to the bars and loads home_url. A null title keeps the previous one,
	 * and if that is null too the community default is used. initEvents and onResume both call it,
	 * so both paths leave the same UI state.
	 */
	private void loadUrl(String title) {
		
		if(title!=null){
			webView_title=title;
		}
		webView_title=(webView_title==null)?"工友社区":webView_title;
		
		tv_webView_title.setText(webView_title);
		tv_ad_money.setText("+" + adMoney);
		
		if (isAd) {
			ll_my_total_money.setVisibility(View.VISIBLE);
			// Total from the cached user info, which getGold updates after a claim.
			tv_my_total_money.setText(BaseApp.userBaseInfos.money+"");
		} else {
			ll_my_total_money.setVisibility(View.GONE);
		}
		
		if (isAdDetail) {
			rl_bbs_head.setVisibility(View.GONE);
			rl_ad.setVisibility(View.VISIBLE);
		} else {
			rl_bbs_head.setVisibility(View.VISIBLE);
			rl_ad.setVisibility(View.GONE);
		}
		
		webView.loadUrl(home_url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bbs_exit:
			// When launched from FrontCoverActivity, closing opens the main screen before
			// finishing; the ad bar back button and the hardware back key follow the same rule.
			if (from_where != null && from_where.equals("FrontCoverActivity")) {
				startActivity(MainFragmentActivity.class);
				finish();
			} else
				finish();
			break;
		case R.id.btn_retry:
			webView.loadUrl(retry_url);
			break;
		case R.id.tv_ad_back:
			if (from_where != null && from_where.equals("FrontCoverActivity")) {
				startActivity(MainFragmentActivity.class);
				finish();
			} else
				finish();
			break;
		case R.id.btn_ad_getMoney:
			getGold();
			break;
		}
	}

	/**
	 * Claims the reward for adID. On serviceType 0 the button is disabled so it cannot be claimed
	 * twice, and the cached total is replaced only when the server returns a positive money value.
	 * The registration screen then opens with the ad amount, and the ad list URL is queued for the
	 * next onResume of this screen type. Any other outcome shows the server message as a toast.
	 */
	private void getGold() {
		ApiRequest apiRequest = httpPostV2.apiParamsV2
				.getApiParam1155(adID);
		httpPostV2.doPost(apiRequest , new HttpPostListener() {

				@Override
				public void OnHttpExecResult(int serviceType, String msg, Object res) {
					if(serviceType==0){
						btn_ad_getMoney.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
						btn_ad_getMoney.setEnabled(false);
						int money=httpPostV2.getValueByKey(res, "money");
						if(money>0)
							BaseApp.userBaseInfos.setVaule("money", money);
						Intent intent = new Intent(context, MainRegistrationActivity.class);
						intent.putExtra("isregesition", 2);
						// adMoney must be a decimal integer string here; anything else makes
						// parseInt throw NumberFormatException.
						intent.putExtra("money",Integer.parseInt(adMoney));
						intent.putExtra("num", 0);
						BaseApp.getInstance().setDataTable("webviewOnResumeUrl", BaseConst.DALVARIO_AD_LIST_URL()); 
						startActivity(intent);
						// 601 is the code the opener's onActivityResult checks, so the opener
						// finishes when this screen returns.
						setResult(601);
					}else{
						showShortToast(msg);
					}
				}

				@Override
				public void OnHttpError(int serviceType, String msg, Object res) {
					showShortToast(msg);
				}
			});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back first walks the WebView history and leaves the screen only from the first page; the
		// back key is always reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if (from_where != null
						&& from_where.equals("FrontCoverActivity")) {
					startActivity(MainFragmentActivity.class);
					finish();
				} else
					finish();
			}
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Disables claiming for time milliseconds. The button gets the cancel background, each
	 * one-second tick relabels it, and onFinish enables it with the orange background and the
	 * claim text.
	 */
	@SuppressLint("NewApi") private void setTimer(int time) {
		btn_ad_getMoney.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		CountDownTimer Timers = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Decremented before display, and CountDownTimer ticks once right at start, so a
				// 14-second wait first reads 13.
				adViewTimes--;
				btn_ad_getMoney.setEnabled(false);
				btn_ad_getMoney.setText(adViewTimes + "秒后领取");
			}

			@Override
			public void onFinish() {
				btn_ad_getMoney.setEnabled(true);
				btn_ad_getMoney.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
				btn_ad_getMoney.setText("领取工钱");
			}

		};
		Timers.start();
	}

	/**
	 * Turns page alerts into toasts and routes page upload requests to selectImage, keeping one
	 * pending callback until onActivityResult clears it.
	 */
	public class MyWebChrome extends WebChromeClient {

		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Log.e(TAG, "onJsAlert " + message);
			Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
			// confirm() releases the page script blocked on alert(), and returning true tells the
			// WebView the dialog was handled here.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			Log.e(TAG, "onJsConfirm " + message);
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			Log.e(TAG, "onJsPrompt " + url);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		/**
		 * Entry point for older WebViews that lack onShowFileChooser; the one- and three-argument
		 * forms lead here, and a request made while one is pending is ignored.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				selectImage();
				Log.i("openFileChooser", "openFileChooser");
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			this.openFileChooser(uploadMsg, "");

		}
		
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
				String capture) {
			this.openFileChooser(uploadMsg, acceptType);
		}

		// Android 5.0 起网页选择文件走这里
		@Override
		public boolean onShowFileChooser(WebView view,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Returning false while a callback is pending tells the WebView no chooser was shown
			// for this request.
			if (mFilePathCallback != null)
				return false;
			mFilePathCallback = filePathCallback;
			selectImage();
			return true;
		}
	}

	/**
	 * Also drives the progress and error panels around each page load. Hosts are compared exactly,
	 * so a subdomain of home_url's host counts as another site.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LL_err.setVisibility(View.INVISIBLE);
			// 别的网站交给浏览器打开，不进带 JS 接口的页面
			if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(home_url).getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			// Same host: the base class returns false, so the WebView loads the URL itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			isErr = false;
			LL_pb.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageFinished(WebView view, String url) {
			// isErr is reset in onPageStarted, so the error panel appears only if it is set again
			// during this load.
			if (isErr) {
				LL_err.setVisibility(View.VISIBLE);
				view.setVisibility(View.INVISIBLE);
			} else {
				LL_err.setVisibility(View.INVISIBLE);
				view.setVisibility(View.VISIBLE);
			}
			LL_pb.setVisibility(View.INVISIBLE);

			super.onPageFinished(view, url);
		}
	}

	/**
	 * Needs ctx set first, since the bridge object keeps it for starting activities.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initWebView() {
		// 覆盖默认的WebViewClient和WebChromeClient
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChrome());
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// 设置web属性
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_DEFAULT);

		webView.getSettings().setJavaScriptEnabled(true);// 设置浏览器可以执行JavaScript代码
		/**
		 * 接收JavaScript对象
		 */
		webView.addJavascriptInterface(new JsOperation(ctx), "client");

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);

	}

	/**
	 * 监听下载文件
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		/**
		 * Every download request ignores its URL and type. If the app named by
		 * BaseContext.getAppname is installed, it is passed to BaseContext.openCLD; otherwise
		 * nothing happens.
		 */
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			
			if(BaseContext.isPackageInstall(BaseContext.getAppname())){
				BaseContext.openCLD(BaseContext.getAppname(), ctx);
			}
		}
	}

	public class JsOperation {
		Context context;

		public JsOperation(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void viewAd(String url, String furl, String adId,
				String adMoney) {
			// When the nested screen returns with 601, onActivityResult finishes this screen as
			// well.
			final int result_id = 601;
			String money=adMoney;
			// furl goes through the handler to getConnect. The ad then opens in a nested screen
			// with the ad bar but without isAd, so its total money row stays hidden.
			Message msg = new Message();
			msg.obj = furl;
			msg.what = 0;
			handler.sendMessage(msg);

			Intent intent = new Intent();
			intent.setClass(context, WebviewActivity.class);
			intent.putExtra("isAdDetail", true);
			intent.putExtra("loadurl", url);
			intent.putExtra("adId", adId);
			intent.putExtra("adMoney", money);
			startActivityForResult(intent, result_id);
		}

		@JavascriptInterface
		public void downloadApp(String appInfo) {
			Intent intent = new Intent(context, DownLoadAPPActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Sends one GET to url on a new thread with 3-second connect and read timeouts.
	 * getResponseMessage makes the request complete and reads the status line. The body is never
	 * read, and any failure, a malformed URL included, is discarded, so the caller gets no
	 * outcome.
	 */
	protected void getConnect(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL myURL = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
					conn.setConnectTimeout(3000);
					conn.setReadTimeout(3000);
					conn.setRequestMethod("GET");
					conn.connect();
					conn.getResponseMessage();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * REQ_CAMERA and REQ_CHOOSE tell onActivityResult which picker returned.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	/**
	 * Pending upload callbacks: the single-Uri form for older WebViews, the array form for
	 * onShowFileChooser. At most one is set, and both return to null once a result is delivered.
	 */
	ValueCallback<Uri> mUploadMessage;
	ValueCallback<Uri[]> mFilePathCallback;
	Uri cameraUri;
	/**
	 * imagePaths names the camera output file; compressPath names the compressed copy and is set
	 * when a dialog choice is made.
	 */
	String imagePaths;
	String compressPath = "";

	/**
	 * Both pickers keep files under external storage, so selection stops with a toast when it is
	 * not mounted.
	 */
	public final boolean checkSDcard() {
		boolean flag = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	protected final void selectImage() {
		if (!checkSDcard())
			return;
		String[] selectPicTypeStr = { "拍照", "从相册中选择" };
		android.content.DialogInterface.OnClickListener selectPicTypeListener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					openCarcme();
					break;
				case 1:
					chosePic();
					break;
				default:
					break;
				}

				// 设置图片的存放地址
				compressPath = Environment.getExternalStorageDirectory()
						.getPath() + "/dalvario/temp";
				// Runs after the picker is launched but before its result returns, so compressPath
				// is ready for afterOpenCamera or afterChosePic; mkdirs creates the temp folder on
				// first use.
				new File(compressPath).mkdirs();
				compressPath = compressPath + File.separator + "compress.jpg";
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择图片");
		builder.setItems(selectPicTypeStr, selectPicTypeListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/** 拍照上传 * */
	private void openCarcme() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 设置图片的存放地址
		imagePaths = Environment.getExternalStorageDirectory().getPath()
				+ "/dalvario/temp/" + System.currentTimeMillis() + ".jpg";
		// Each shot gets a timestamped name. A file already at that path is deleted; otherwise its
		// parent folders are created.
		File vFile = new File(imagePaths);
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		cameraUri = Uri.fromFile(vFile);
		// 控制相机拍照完成后把大图片文件存到系统分配的文件地址
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		// cameraUri is also what onActivityResult hands back to the page for a camera pick.
		startActivityForResult(intent, REQ_CAMERA);

	}

	/**
	 * Registers the new photo with the media store and writes a compressed copy to compressPath;
	 * the page still receives the original cameraUri.
	 */
	private void afterOpenCamera() {
		File f = new File(imagePaths);
		addImageGallery(f);
		ImageUtil.compressFile(f.getPath(), compressPath);
	}

	@SuppressWarnings("deprecation") private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** 从相册中取图片 * */
	private void chosePic() {
		ImageUtil.delFile(compressPath);
		Intent innerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		String IMAGE_UNSPECIFIED = "image/*";
		innerIntent.setType(IMAGE_UNSPECIFIED);
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, REQ_CHOOSE);
	}

	/**
	 * Resolves the picked content Uri to a file path through the DATA column and accepts only
	 * names ending in .png, .jpg or .gif, in any case. It returns a Uri for the compressed copy at
	 * compressPath. photo.JPEG fails because it ends in .JPEG, so it toasts and returns null.
	 */
	private Uri afterChosePic(Intent data) {
		Uri result = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			Log.i("afterChosePic getCount", cursor.getCount() + "");
			String path = cursor.getString(column_index);
			if (path != null
					&& (path.toUpperCase().endsWith(".PNG")
							|| path.toUpperCase().endsWith(".JPG") || path
							.toUpperCase().endsWith(".GIF"))) {
				File newFile = ImageUtil.compressFile(path, compressPath);
				result = Uri.fromFile(newFile);
			} else {
				Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		try {
			if (resultCode == 601)
				finish();
			// Results go to the page only while a chooser callback is pending; the 601 check above
			// also handles the nested ad screen's return.
			if (resultCode != RESULT_CANCELED
					&& (mUploadMessage != null || mFilePathCallback != null)) {
				Uri result = null;
				if (requestCode == REQ_CAMERA) {
					afterOpenCamera();
					result = cameraUri;
				} else if (requestCode == REQ_CHOOSE) {
					result = afterChosePic(intent);
				}
				// Old WebViews take one Uri; the array form receives null when no file was
				// produced, which the WebView treats as no selection.
				if (mUploadMessage != null)
					mUploadMessage.onReceiveValue(result);
				else
					mFilePathCallback.onReceiveValue(result == null ? null
							: new Uri[] { result });
				// Clearing both lets the guards in openFileChooser and onShowFileChooser accept
				// the next request.
				mUploadMessage = null;
				mFilePathCallback = null;
				super.onActivityResult(requestCode, resultCode, intent);
			}
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before teardown, which takes the WebView out of the
		// activity's content view.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
