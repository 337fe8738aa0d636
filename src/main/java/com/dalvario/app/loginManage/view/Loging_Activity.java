/*
 * Login screen offering phone-and-password or QQ sign-in, with the work done by a presenter that
 * calls back through the view methods. loadData binds the views, then initViews wires listeners,
 * the presenter and the QQ SDK, so loadData must run first. For password login, a signed-in
 * non-guest user's data is synced first; LoginHandler starts the presenter's login when that sync
 * ends. A successful login loads user data, and the handler then closes the screen. QQ results
 * arrive through onActivityResult and QqLoginListener, and lead either to a login or to the
 * phone-binding screen.
 */
package com.dalvario.app.loginManage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.dbmanager.sync.DataSyncManager;
import com.dalvario.app.dbmanager.sync.UserDataManager;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.app.animation.KeyboardUtils;
import com.dalvario.app.loginManage.presenter.LoginPresenter;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.ActionDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Loging_Activity extends BaseActivity implements View.OnClickListener,
		LoginView {
	/**
	 * 登录入口类型，默认为0
	 */
	private int loginType = 0;
	/** QQ登录成功返回的对象 res */
	private Object userInfo = null;
	/**
	 * 返回区域view*
	 */
	private View backView;

	/**
	 * 返回按钮
	 */
	private ImageView headBackButton;

	/**
	 * 登录按钮
	 */
	Button loginButton;
	/**
	 * 注册按钮
	 */
	private TextView regButton;
	/**
	 * 忘记密码文字
	 */
	private TextView forgotPwdText;
	/**
	 * qq登录按钮
	 */
	private ImageButton qqLoginButton;

	/**
	 * 账号编辑框
	 */
	private EditText accountEdit;
	/**
	 * 密码编辑框
	 */
	private EditText pwdEdit;

	/**
	 * 背景view*
	 */
	private View bgView;
	/**
	 * 主区域View*
	 */
	private RelativeLayout mainLayout;
	/**
	 * 授权区域Layout *
	 */
	private LinearLayout authorLayout;
	/**
	 * 上次登录的账号区域*
	 */
	private LinearLayout lastLoginLayout;
	/**
	 * 上次登录的账号文字*
	 */
	private TextView lastLoginText;
	/**
	 * qq上次登录区域*
	 */
	private RelativeLayout qqStatusLayout;

	/**
	 * Shows the last QQ login's avatar, loaded from the string passed to showLastLogin.
	 */
	private ImageView lastLoginAvatar;
	/**
	 * qq上次登录文字*
	 */
	TextView lastLoginQqText;

	/**
	 * QQ登录区域
	 */
	private LinearLayout qqLoginLayout;

	/** 删除所有按钮 **/
	ImageView deleteAllButton;
	/**
	 * context实例
	 */
	Context context7 = null;

	/**
	 * Filled from the QQ authorization response and passed, together with the access token, to the
	 * presenter.
	 */
	String qqOpenId;
	/**
	 * qq accesstoken
	 */
	String qqAccessToken;
	Object loginData;
	/**
	 * Captured on the login click. password holds the encrypted form, and LoginHandler reuses both
	 * fields once a sync finishes.
	 */
	String account;
	String password;
	/**
	 * Presenter
	 */
	LoginPresenter loginPresenter;

	/**
	 * QQ SDK实例
	 */
	com.tencent.tauth.Tencent tencentApi;
	/** QQ登录监听器 **/
	private com.tencent.tauth.IUiListener qqLoginListener;
	/**
	 * Created in initViews; every outcome only dismisses the loading dialog.
	 */
	com.tencent.tauth.IUiListener qqUiListener;

	/**
	 * Built on the main looper, so the sync and data-load messages do their UI work on the main
	 * thread.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// activityTag is assigned before the base onCreate runs. loadData has to precede
		// initViews, because initViews uses the views it binds.
		activityTag = "frontCoverActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_login_activity_new);
		loadData();
		initViews();

	}

	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		headBackButton = (ImageView) findViewById(R.id.btn_user_login_head_back);

		loginButton = (Button) findViewById(R.id.btn_login);
		regButton = (TextView) findViewById(R.id.btn_reg);

		forgotPwdText = (TextView) findViewById(R.id.tv_forgot_pwd);

		accountEdit = (EditText) findViewById(R.id.et_login_account);

		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);

		bgView = findViewById(R.id.bg_View);
		mainLayout = (RelativeLayout) findViewById(R.id.ll_login_main);
		authorLayout = (LinearLayout) findViewById(R.id.ll_login_author);

		lastLoginLayout = (LinearLayout) findViewById(R.id.ll_login_lastmobil_main);
		lastLoginText = (TextView) findViewById(R.id.tv_login_lastmobil_text);

		deleteAllButton = (ImageView) findViewById(R.id.delete_all);

		qqLoginLayout = (LinearLayout) findViewById(R.id.ll_qq_login);

		lastLoginQqText = (TextView) findViewById(R.id.iv_lastlogin_qq);

		lastLoginAvatar = (ImageView) findViewById(R.id.iv_lastlogin_qq_avatar);

		qqStatusLayout = (RelativeLayout) findViewById(R.id.rl_qq_status);

		// Only the clear button gets its listener here; the remaining click listeners are attached
		// in initViews.
		deleteAllButton.setOnClickListener(this);
	}

	@Override
	protected final void applyStatusBarColor() {
		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
	}

	@Override
	protected final void initViews() {
		// The same extra key "LogingTYpe" is passed on to the register and QQ-bind screens; a
		// missing extra means type 0.
		loginType = this.getIntent().getIntExtra("LogingTYpe", 0);
		if (loginType == 0) {
			// For entry type 0, a channel name starting with "share", ignoring case, hides QQ
			// login; for example, "ShareX" lowercases to "sharex" and hides it.
			String channel = DensityUtil.getChannel(this);
			if (!TextUtils.isEmpty(channel)
					&& channel.toLowerCase().startsWith("share"))
				qqLoginLayout.setVisibility(View.GONE);
		}
		context7 = this;
		loginPresenter = new LoginPresenter(this, this);

		loginButton.setOnClickListener(this);
		regButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);

		forgotPwdText.setOnClickListener(this);
		backView.setOnClickListener(this);
		headBackButton.setOnClickListener(this);

		// Type 0 asks the presenter for the last-login hint; any other type stores loginTYpe 1 in
		// dataManager instead.
		if (loginType == 0) {
			loginPresenter.loadLastLogin();
		} else
			dataManager.putInt("loginTYpe", 1);
		pwdEdit.addTextChangedListener(new LoginPwdWatcher(this)); // 密码
		accountEdit.addTextChangedListener(new LoginAccountWatcher(this)); // 账号
		tencentApi = com.tencent.tauth.Tencent.createInstance(
				"YOUR_QQ_APP_ID",
				context);
		qqLoginListener = new QqLoginListener(this);
		qqUiListener = new QqUiListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_user_login_head_back:
			// When entered from the front cover, all tracked activities are finished and the main
			// screen is opened. In every case the screen then closes with result code 404.
			if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
				BaseApp.ActivityTracker.getInstance().finishAll();
				Intent intent = new Intent();
				intent.setClass(context7, MainFragmentActivity.class);
				startActivity(intent);
			}
			setResult(404);
			finish();

			break;
		case R.id.delete_all:
			accountEdit.setText("");
			break;
		// 登录
		case R.id.btn_login:
			opLogger.log("605", OpType.onClick);

			// Both fields are trimmed before the checks. An account of 10 characters or fewer is
			// rejected, so 11 is the minimum, and a password needs at least 6 characters.
			account = accountEdit.getText().toString().trim();

			password = pwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account) || account.length() <= 10) {
				onLoginError("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(password) || password.length() <= 5) {
				onLoginError("密码长度不对");
				return;
			}

			// 加密
			password = PwdEncryptor.encrypt(password);
			showLoadingDialog("正在登录，请稍后", false);
			SessionInitializer session = SessionInitializer.getInstance();
			// A signed-in user (a non-empty uid other than "Guest_User") is synced first with
			// argument -2, and the handler logs in whether that sync succeeds or fails. Guests and
			// empty uids log in directly.
			if (!TextUtils.isEmpty(session.user.jjbUid)
					&& !"Guest_User".equals(session.user.jjbUid)) {
				DataSyncManager.getInstance().sync(-2, handler);
			} else {
				loginPresenter.login(account, password);
			}
			break;
		/* 忘记密码 */
		case R.id.tv_forgot_pwd:
			try {
				// Any exception while building the dialog is printed and swallowed, which leaves
				// the screen unchanged.
				KeyboardUtils.hideKeyboard(Loging_Activity.this);
				ActionDialog cwDialog = new ActionDialog(this, "请选择你的操作",
						"", "帮助与反馈");
				cwDialog.setOnButtonClickListener(new ForgotPwdDialogListener(this, cwDialog));
				cwDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/* 注册 */
		case R.id.btn_reg:
			try {
				opLogger.log("606", OpType.onClick);
				// The register screen receives type 0 and the current entry type. This activity is
				// then added to ActivityTracker, the same tracker whose finishAll runs on back
				// from the front cover.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putInt("LogingTYpe", loginType);
				intent.setClass(context7, UserRegisterActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				InputMethodManager imt = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imt.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
				imt.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
				BaseApp.ActivityTracker.getInstance().add(Loging_Activity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.ib_user_login_head_qq_login:
			// QQ login requires the QQ app to be installed; if it isn't, an error is shown and the
			// SDK is never called.
			if (DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
				showLoadingDialog("正在使用QQ登录", true);
				opLogger.log("604", OpType.onClick);
				loginPresenter.qqLogin(qqLoginListener);
			} else {
				onLoginError("您未安装QQ或者当前安装QQ版本过低，请升级至最新版");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载错误提示
	 * 
	 * @param error
	 */
	@Override
	public final void onLoginError(String error) {
		// Used both for the input checks and for request failures, so each of those paths also
		// dismisses the loading dialog.
		showShortToast(error);
		dismissLoadingDialog();
	}

	@Override
	public final void onRequestFinished() {
		dismissLoadingDialog();
	}

	/** 登录返回res，需要重新解析res中的信息 --qq登录 */
	@Override
	public final void onLoginSuccess(Object userInfo) {
		// The response is parsed only to check that it is JSON, and the parsed object is not kept.
		// A non-JSON response is printed and skips the user-data load. A valid one starts
		// UserDataManager.load, and its done or failed message makes LoginHandler finish the
		// screen.
		this.userInfo = userInfo;
		try {
			new JSONObject(userInfo.toString());
			UserDataManager.getInstance().load(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/***
	 * QQ登录返回数据正常，调用去绑定接口
	 * 
	 * @param uid
	 * @param qq_openid
	 * @param sex
	 */
	@Override
	public final void onQqBindRequired(String uid, String qq_openid, int sex) {
		// Passes the QQ uid, openid, sex and entry type to the binding screen, and registers this
		// activity with the tracker first.
		dismissLoadingDialog();
		Intent intent = new Intent(Loging_Activity.this,
				QqBindPhoneActivity.class);
		intent.putExtra("LogingTYpe", loginType);
		intent.putExtra("uid", uid);
		intent.putExtra("qq_openid", qq_openid);
		intent.putExtra("sex", sex);
		BaseApp.ActivityTracker.getInstance().add(Loging_Activity.this);
		startActivity(intent);
	}

	@Override
	public final void showLastLogin(int type, String username) {
		// Type 1 is an account login and shows the username text. Type 2 is QQ and uses username
		// as the avatar source. Other types change nothing. Only the QQ layout is null-checked.
		if (type == 1) {// 账号登录
			if (!TextUtils.isEmpty(username)) {
				lastLoginLayout.setVisibility(View.VISIBLE);
				lastLoginText.setText("上次登录" + username);
			} else {
				lastLoginLayout.setVisibility(View.INVISIBLE);
			}
		} else if (type == 2) {
			if (!TextUtils.isEmpty(username)) {
				if (qqStatusLayout != null) {
					qqStatusLayout.setVisibility(View.VISIBLE);
					loadImage(lastLoginAvatar, username);
				}
			} else {
				if (qqStatusLayout != null)
					qqStatusLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** 在调用Tencent 的登录接口时使用 必须添加 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The dialog is dismissed for every result. Only request 10100 with result 10101 is handed
		// to the SDK, so for any other pair QqLoginListener is never called.
		dismissLoadingDialog();
		// 将QQ登录的结果交给SDK处理，SDK才能回调登录监听器
		if (requestCode == 10100 && resultCode == 10101) {
			com.tencent.tauth.Tencent.handleResultData(data, qqLoginListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 按返回键事件
	 * 
	 * @return boolean	
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key event reaches the default handling; only back runs
		// the same exit as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
				BaseApp.ActivityTracker.getInstance().finishAll();
				Intent intent = new Intent();
				intent.setClass(context7, MainFragmentActivity.class);
				startActivity(intent);
			}
			setResult(404);
			finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A mobile number stored under "mobile" in the app's data table refills the account field
		// on each resume.
		String mobileNumber = (String) com.dalvario.dgq.base.BaseApp.getInstance().getDataTable(
				"mobile", false);
		if (!TextUtils.isEmpty(mobileNumber)) {
			accountEdit.setText(mobileNumber);
		}
	}


	/** 账号和密码都填了才能点登录 */
	final void updateLoginButton() {
		// Enabled only when both trimmed fields are non-empty; for example, a password made only
		// of spaces keeps the button disabled.
		loginButton.setEnabled(accountEdit.getText().toString().trim().length() > 0
				&& pwdEdit.getText().toString().trim().length() > 0);
	}

	/**
	 * 切换账号前的备份结束后登录；登录后取回账号数据结束时关闭登录界面
	 */
	final class LoginHandler extends Handler {
		/**
		 * The activity argument is not stored; the handler works through the enclosing instance.
		 */
		LoginHandler(Loging_Activity activity) {
			super(android.os.Looper.getMainLooper());
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Sync done and sync failed both go on to login, so a failed sync never blocks
			// sign-in.
			case DataSyncManager.MSG_SYNC_DONE:
			case DataSyncManager.MSG_SYNC_FAILED:
				loginPresenter.login(account, password);
				break;
			// Load done and load failed are both treated as success: the dialog closes, the
			// front-cover case opens the main screen, and the screen finishes with RESULT_OK.
			case UserDataManager.MSG_LOAD_DONE:
			case UserDataManager.MSG_LOAD_FAILED:
				dismissLoadingDialog();
				showShortToast("登录成功");
				if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
					Intent intent = new Intent();
					intent.setClass(context7, MainFragmentActivity.class);
					startActivity(intent);
				}
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	final class LoginAccountWatcher implements android.text.TextWatcher {
		LoginAccountWatcher(Loging_Activity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// When the text is empty, the clear button is hidden with INVISIBLE, so it keeps its
			// place in the layout.
			deleteAllButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			updateLoginButton();
		}
	}

	final class LoginPwdWatcher implements android.text.TextWatcher {
		LoginPwdWatcher(Loging_Activity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			updateLoginButton();
		}
	}

	/**
	 * QQ 授权结果：成功时用 openid 登录，取消或失败时提示
	 */
	final class QqLoginListener implements com.tencent.tauth.IUiListener {
		QqLoginListener(Loging_Activity activity) {
		}

		@Override
		public void onComplete(Object response) {
			try {
				// String.valueOf turns a null response into the text "null", which fails JSON
				// parsing and so reports the QQ error instead of throwing NullPointerException.
				JSONObject json = new JSONObject(String.valueOf(response));
				// optString gives an empty string for a missing key, so an incomplete response
				// still reaches loginWithQq, carrying empty values.
				qqOpenId = json.optString("openid");
				qqAccessToken = json.optString("access_token");
				tencentApi.setOpenId(qqOpenId);
				tencentApi.setAccessToken(qqAccessToken, json.optString("expires_in"));
				loginPresenter.loginWithQq(qqOpenId, qqAccessToken);
			} catch (JSONException e) {
				onLoginError("QQ登录失败");
			}
		}

		@Override
		public void onError(com.tencent.tauth.UiError error) {
			onLoginError("QQ登录失败");
		}

		@Override
		public void onCancel() {
			onLoginError("QQ登录已取消");
		}
	}

	/** QQ 用户资料（昵称、头像）的回调 */
	final class QqUiListener implements com.tencent.tauth.IUiListener {
		QqUiListener(Loging_Activity activity) {
		}

		@Override
		public void onComplete(Object response) {
			dismissLoadingDialog();
		}

		@Override
		public void onError(com.tencent.tauth.UiError error) {
			dismissLoadingDialog();
		}

		@Override
		public void onCancel() {
			dismissLoadingDialog();
		}
	}

	/** 忘记密码：第一个按钮找回密码，第二个帮助与反馈 */
	final class ForgotPwdDialogListener implements ActionDialog.OnItemClickListener {
		ForgotPwdDialogListener(Loging_Activity activity, ActionDialog dialog) {
		}

		@Override
		public void onItemClick(int which) {
			// Index 0 opens password recovery; any other index opens help and feedback.
			Intent intent = new Intent();
			if (which == 0) {
				intent.setClass(context7, UserForgetPwdOneActivity.class);
			} else {
				intent.setClass(context7, User_Help_Activity.class);
			}
			startActivity(intent);
		}
	}
}
