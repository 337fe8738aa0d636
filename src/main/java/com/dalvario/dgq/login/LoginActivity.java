/*
 * Runs the login screen, which offers two ways in: phone number and password, or QQ authorization
 * through the Tencent SDK. The phone path sends a 1001 request built from both fields. The QQ path
 * authorizes, fetches the QQ profile, then sends a 1001 request built from the openid. A
 * successful server reply in either path leads to the same follow-up: parse the result, refresh
 * the uid-keyed local data, broadcast for the chat socket, and finish. The QQ steps hand off
 * through loginListener, updateUserInfo and mHandler, and share profile fields that the handler
 * later forwards to registration.
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.tencent.Util;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dgq login
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_login_phone;// 手机号码
	private EditText et_login_password;// 密码

	/**
	 * Created in initEvents; after a login they store the new uid and remove rows held under uid
	 * zero.
	 */
	public ChatDao chatDao;
	public FriendDao friendDao;
	public RecordNumberDao recordNumberDao;

	// 返回 注册 登录按钮 忘记密码按钮
	private ImageView iv_login_back;
	private TextView tv_login_register;
	private Button btn_login_login;
	private TextView tv_login_lost_password;

	// 获取edittext的内容
	private String et_login_phone_text;
	/**
	 * Hold the raw, untrimmed field text, refreshed in onTextChanged, so each field's watcher can
	 * check whether the other field is filled.
	 */
	private String et_login_password_text;
	// QQ登录的图片
	private RoundImageView iv_login_qqlog;

	// 上下文
	private Context context;

	// QQ的常量
	private static String appid;
	
	private LoginAPI loginAPI;
	private Activity activity;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	/**
	 * Drives the QQ icon animation; kept as a field so a failed QQ login can cancel it early.
	 */
	CountDownTimer Timers;
	private int error_code;
	private String Error_Msg;
	private FromContext fromContext;
	LocalBroadcastManager localBroadcastManager;
	/**
	 * Read from the launching intent; the value 1 starts QQ login as soon as the screen opens.
	 */
	private int type;

	/**
	 * Static, so every instance shares one SDK client; initEvents creates it only while it is
	 * still null.
	 */
	public static Tencent mTencent;//这个腾讯类的引用
	private UserInfo mInfo;

	/**
	 * True would mean the current session came from server-side authorization; getQQlogin then
	 * logs out before starting a new login.
	 */
	private static boolean isServerSideLogin = false;//判断QQ登录是服务器返回认证还是单机认证

	/**
	 * Filled from the QQ profile, both by mHandler and by the avatar thread in updateUserInfo.
	 * They are sent as extras to RegisterTwoActivity when the server answers -6.
	 */
	String QQ_openid = "";
	String QQ_nickname = "";
	String QQ_UserSex = "";
	String QQ_ImageUrl = "";
	String QQ_ImagePath = "";

	/**
	 * Toggles between 0 and 1 on each timer tick to pick which image the QQ icon shows.
	 */
	int qqLoginSW = 0;
	Bitmap userLogo = null;

	private Messenger mServiceSend;// 向服务端发送的Messenger
	private String QQ_APP_ID = "";
	/**
	 * Counts re-entries of getQQlogin on the valid-session branch; it is never reset, so at most
	 * two nested calls happen per activity instance.
	 */
	int reTryTimes = 0;
	/**
	 * Posts a message with what 100 to mServiceSend, carrying uid and pwd in its Bundle. A
	 * RemoteException is only printed.
	 */
	public void doService(int uid, String pwd) {
		try {
			Bundle b = new Bundle();
			b.putInt("uid", uid);
			b.putString("pwd", pwd);
			Message msg = new Message();
			msg.setData(b);
			msg.what = 100;
			//向Service发送消息
			mServiceSend.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_login);
		initViews();
		initEvents();
	}

	/************************************************************************
	 * • 函数功能： 初始化控件<br>
	 * ************************************************************************
	 */
	@Override
	protected void initViews() {
		iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		btn_login_login = (Button) findViewById(R.id.btn_login_login);
		tv_login_lost_password = (TextView) findViewById(R.id.tv_login_lost_password);
		iv_login_qqlog = (RoundImageView) findViewById(R.id.iv_login_qqlog);
	}

	/************************************************************************
	 * • 函数功能：初始化事件<br>
	 * ************************************************************************
	 */
	@Override
	protected void initEvents() {
		// Sets up the context, DAOs, the SDK client and the HTTP helpers before the intent is
		// read, because type 1 calls getQQlogin at once and that needs mTencent.
		context = this;
		activity = this;
		recordNumberDao = new RecordNumberDaoI(this);
		chatDao = new ChatDaoI(this);
		friendDao = new FriendDaoI(this);
		if(BaseContext.isJJB()){
			QQ_APP_ID = "YOUR_QQ_APP_ID_JJB";
		}else{
			QQ_APP_ID = "YOUR_QQ_APP_ID";
		}
		appid = QQ_APP_ID;
		if(mTencent==null) mTencent = Tencent.createInstance(appid, activity);
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		apItxtParams = new APItxtParams(context);
		http_Post = new Http_Post(context);
		loginAPI = new LoginAPI(context);

		Intent intent = getIntent();
		if (intent.hasExtra("from_where")) {
			fromContext = (FromContext) intent.getSerializableExtra("from_where");
		}

		if (intent.hasExtra("type")) {
			type = intent.getIntExtra("type", 0);
			if(type==1)getQQlogin();
		}

		// 设置手机号码输入框的监听
		et_login_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				et_login_phone_text = et_login_phone.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button turns grey as soon as this field is empty after trimming. It turns
				// blue only when the cached password text is non-empty as well. Otherwise the
				// background stays as it was.
				if (et_login_phone.getText().toString().trim().length() == 0) {
					btn_login_login
					.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				} else if ((et_login_password_text != null)
						&& (!et_login_password_text.equals(""))) {
					btn_login_login
					.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				}
			}
		});

		// 设置密码输入框的监听
		et_login_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				et_login_password_text = et_login_password.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the phone watcher: an empty password turns the button grey, and a filled
				// password turns it blue only if the cached phone text is non-empty.
				if (et_login_password.getText().toString().trim().length() == 0) {
					btn_login_login
					.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				} else if ((et_login_phone_text != null)
						&& (!et_login_phone_text.equals(""))) {
					btn_login_login
					.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				} 
			}
		});
		// 监听
		iv_login_back.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		btn_login_login.setOnClickListener(this);
		tv_login_lost_password.setOnClickListener(this);
		iv_login_qqlog.setOnClickListener(this);
	}

	/************************************************************************
	 * • 函数功能：onclick<br>
	 * ************************************************************************
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_login_back:
			finish();
			break;
		case R.id.tv_login_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_login_qqlog:
			//调用QQ登录接口
			getQQlogin();
			break;
		case R.id.btn_login_login:
			// Both fields are trimmed before being sent. The button's color only signals
			// readiness, so an empty form can still be submitted here.
			String phone = et_login_phone.getText().toString().trim();
			String password = et_login_password.getText().toString().trim();
			String textJsonParam = apItxtParams.getTextParam1001(phone,
					password);
			http_Post.doPost(textJsonParam, true, "正在登录...",
					new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int httpResult, String msg,
						Object resultJson) {
					// A result of 0 is success; any other result shows the server message. The
					// success steps: parse the reply, flag both fragments to reload, store
					// cidbind, open the next screen, broadcast for the chat socket, store the uid
					// and purge uid-zero rows.
					if (httpResult == 0) {
						loginAPI.getResult(resultJson);
						int myuid = loginAPI.getResultIm(resultJson);
						int cidbind = http_Post.getValueByKey(resultJson, "cidbind");

						BaseApp.getInstance().setDataTable("FoundFragment", true);
						BaseApp.getInstance().setDataTable("TopicFragment", true);
						sp.setValue("cidbind", cidbind);
						// Coming from FrontCoverActivity, goHome opens MainFragmentActivity.
						// Otherwise goMainUI only refreshes state, and finish returns to whichever
						// screen opened login.
						if (fromContext == FromContext.FrontCoverActivity) {
							goHome();
						} else {
							goMainUI();
						}

						goIM();

						recordNumberDao.saveMyUid("good", "post", myuid);
						chatDao.clearZeroUid(myuid);
						// 清除无昵称的zero用户数据
						friendDao.clearZeroUidEmptyNickname(myuid);

						loadUserHead();

           				sp.setValue("isfirstentry", false);

						finish();
					} else {
						showShortToast(msg);
					}
				}

				@Override
				public void OnHttpError(int status_code, String msg,
						Object result) {
					showShortToast(msg);
				}
			});
			break;

		case R.id.tv_login_lost_password:
			Intent ii = new Intent();
			ii.setClass(this, FindPwdOneActivity.class);
			startActivity(ii);
			break;
		}
	}

	/**
	 * Alternates the QQ icon between two images every 400 ms for 30000 ms, which comes to about 75
	 * ticks. When the timer finishes, both login controls become clickable again. When userLogo is
	 * null, the second image is the pressed-state drawable.
	 */
	private void swith_logo() {
		Timers = new CountDownTimer(30000, 400) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (qqLoginSW == 0) {
					qqLoginSW = 1;
					iv_login_qqlog.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.qq_login));
				} else {
					qqLoginSW = 0;
					if (userLogo == null) {
						iv_login_qqlog.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.qq_login_press));
					} else {
						iv_login_qqlog.setImageBitmap(userLogo);
					}
				}
			}

			@Override
			public void onFinish() {
				iv_login_qqlog.setClickable(true);
				btn_login_login.setClickable(true);
			}
		};
		Timers.start();
	}

	/**
	 * Both login controls are disabled for the whole QQ attempt. They come back when the timer
	 * finishes or when the server rejects the login.
	 */
	private void getQQlogin() {
		//登录界面登录按钮
		iv_login_qqlog.setClickable(false);
		btn_login_login.setClickable(false);

		//标识新建网络请求(重置UI上可以进行网络请求的内容)的时候重新去网络获取数据
		BaseApp.getInstance().setDataTable("FoundFragment", true);
		BaseApp.getInstance().setDataTable("TopicFragment", true);
		// 图片变化
		swith_logo();
		// With no valid session, this starts a normal login, and loginListener receives the
		// result. With a valid session, it logs out first.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			isServerSideLogin = false;
		} else {
			if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
			} else {
				// This branch logs out and re-enters getQQlogin, where the session should now be
				// invalid and a fresh login starts. reTryTimes goes 1 then 2, then stops
				// recursing. Each pass also calls updateUserInfo, which does nothing without a
				// valid session.
				mTencent.logout(this);
				reTryTimes++;
				if(reTryTimes<3)getQQlogin();
				updateUserInfo();
			}
		}
	}

	/**
	 * headUrl is read before the QQ fallback is stored, so the loader receives the avatar as it
	 * stood on entry. The listener ignores every callback, so nothing here updates a view.
	 */
	private void loadUserHead() {
		baseApp.setDataTable("bindChanged", true);
		String headUrl = BaseApp.userBaseInfos.avatar;
		if(headUrl==null||headUrl.equals("")){
			BaseApp.userBaseInfos.setVaule("avatar", QQ_ImageUrl);
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
		.loadImage(headUrl,
				new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}
			@Override
			public void onLoadingFailed(String imageUri,
					View view, FailReason failReason) {

			}
			@Override
			public void onLoadingComplete(String imageUri,
					View view, Bitmap loadedImage) {

			}
			@Override
			public void onLoadingCancelled(String imageUri,
					View view) {

			}
		});
	}
	/**
	 * 登录成功后的处理
	 */
	private void goMainUI() {
		showLongToast("登录成功！");
		BaseApp.userBaseInfos.initUserInfo();
		HXRegLogin.getInstance().dgqRegToHX();
		BaseApp.getInstance().setDataTable("NymphAndGodActivityOnResume", true);
	}

	private void goHome() {
		showLongToast("登录成功！");
		BaseApp.userBaseInfos.initUserInfo();
		startActivity(MainFragmentActivity.class);
		HXRegLogin.getInstance().dgqRegToHX();
	}

	/**
	 * Sends the "needLoginSocket" local broadcast so that a receiver can open the chat connection.
	 * Any exception is swallowed.
	 */
	private void goIM() {
		try {
			Intent intent = new Intent("needLoginSocket");
			localBroadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置Openid和token
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		// A missing key throws JSONException, which is swallowed, leaving the SDK untouched. The
		// token and openid are applied only when all three values are non-empty.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新用户信息
	 */
	public void updateUserInfo() {
		// Runs only with a live session. The profile JSON goes to mHandler as what 0, which starts
		// the server login. A background thread fetches the avatar and posts it as what 1.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
					
					new Thread(){
						@Override
						public void run() {
							JSONObject json = (JSONObject)response;
							// The presence of "figureurl" is checked, but "figureurl_qq_2" is the
							// key actually read. When that key is missing, JSONException ends the
							// thread silently.
							if(json.has("figureurl")){
								try {
									QQ_ImageUrl = json.getString("figureurl_qq_2");
									// The loader's synchronous fetch is tried first. If it returns
									// null, Util.getbitmap is tried, and its result is put into
									// the loader's memory cache under the same URL.
									Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(QQ_ImageUrl);
									if(bitmap==null){
										bitmap = Util.getbitmap(QQ_ImageUrl);
										com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().put(QQ_ImageUrl, bitmap);
									}
									QQ_ImagePath = ImageUtil.saveFileToCache(bitmap,true);
									Message msg = new Message();
									msg.obj = bitmap;
									msg.what = 1;
									mHandler.sendMessage(msg);
								} catch (JSONException e) {
								}
							} 
						};
					}.start();
				}

				@Override
				public void onCancel() {
					// A cancellation only sets error_code to -1 and Error_Msg; the login controls
					// stay disabled until the timer finishes.
					error_code = -1;
					Error_Msg = "登录取消";
					Bundle b = new Bundle();
					b.putInt("status", error_code);
					b.putString("msg", Error_Msg);
				}
			};
			mInfo = new UserInfo(context, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

	/**
	 * QQ授权回调的基类，响应非空时交给doComplete处理
	 *
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			// A null reply or an empty JSON object ends here, so doComplete runs only for a
			// non-empty response.
			if (null == response) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
			doComplete((JSONObject) response);
		}
		protected void doComplete(JSONObject values) {
		}
		@Override
		public void onError(UiError e) {
		}
		@Override
		public void onCancel() {
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}
		}
	}

	/**
	 * QQ登录
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			// After logging the elapsed time, this stores the token and openid and then asks for
			// the profile, which continues in updateUserInfo.
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"
					+ SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			updateUserInfo();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10100 with result code 10101 passes the returned intent to the SDK, which
		// reports through loginListener. Request code 10102 with the same result code goes
		// straight to the profile fetch.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				Tencent.handleResultData(data, loginListener);
			}
		} else if (requestCode == 10102 && resultCode == 10101) {
			updateUserInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * QQ相关的回调监听
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//当消息标识为0的时候通过回调监听来获取QQ相关的请求
			if (msg.what == 0) {
				JSONObject jsonObject = (JSONObject) msg.obj;
				// A profile without "nickname" is dropped, and the login controls stay disabled
				// until the timer finishes.
				if (jsonObject.has("nickname")) {
					try {
						QQ_nickname = jsonObject.getString("nickname");
						QQ_UserSex = jsonObject.getString("gender");
						QQ_openid = mTencent.getOpenId();
						// 连接网络
						String textJsonParam = apItxtParams
								.getTextParam1001(QQ_openid);

						http_Post.doPost(textJsonParam, true, "正在登录...",
								new HttpPostListener() {

							@Override
							public void OnHttpExecResult(int httpResult,
									final String msg, Object resultJson) {
								switch (httpResult) {
								// Server result 0 is the same success flow as the phone login,
								// except that the uid comes from BaseApp.userBaseInfos after
								// getResult. goHome runs only for the cover-screen origin.
								case 0:
									loginAPI.getResult(resultJson);
									loadUserHead();
									int cidbind = http_Post.getValueByKey(resultJson, "cidbind");

									sp.setValue("cidbind", cidbind);
									showShortToast(msg);
									goIM();
									recordNumberDao.saveMyUid("good", "post", BaseApp.userBaseInfos.uid);
									chatDao.clearZeroUid(BaseApp.userBaseInfos.uid);
									friendDao.clearZeroUidEmptyNickname(BaseApp.userBaseInfos.uid);
									if (fromContext == FromContext.FrontCoverActivity) {
										goHome();
									}
									sp.setValue("isfirstentry", false);

									finish();
									break;
								// Result -6 opens QQ registration with the profile extras. Gender
								// "男" maps to 1, and any other value maps to 0. This screen stays
								// open.
								case -6:
									Intent ii = new Intent();
									ii.setClass(LoginActivity.this,RegisterTwoActivity.class);
									ii.putExtra("QQ_openid", QQ_openid);
									ii.putExtra("QQ_nickname", QQ_nickname);
									ii.putExtra("QQ_ImageUrl", QQ_ImageUrl);
									ii.putExtra("QQ_UserSex", QQ_UserSex.equalsIgnoreCase("男")?1:0);
									ii.putExtra("QQ_ImagePath", QQ_ImagePath);
									startActivity(ii);
									break;
								// Any other result shows the message, stops the icon animation and
								// re-enables both login controls at once.
								default:
									if (msg != null) {
										showShortToast(msg);
									}
									if (Timers != null) {
										Timers.cancel();
									}
									iv_login_qqlog.setClickable(true);
									btn_login_login.setClickable(true);
									break;
								}
							}

							@Override
							public void OnHttpError(int status_code,
									String msg, Object result) {

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj; 
				iv_login_qqlog.setImageBitmap(bitmap);
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the superclass teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
