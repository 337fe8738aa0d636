/*
 * Second registration step. It reads phone_num, pwd and LogingTYpe from the Bundle, asks for the
 * SMS code, hashes the password and calls presenter.register. Code requests go straight through
 * CidBindClient to ApiUrls.getSmsCodeUrl(phoneNum, 1) after a network check, and
 * RegisterSmsCallback shows a toast when the reply does not report success. The presenter answers
 * through showRegisterError or onRegisterSuccess. onRegisterSuccess clears "hx_pwd", checks the
 * chat login, migrates calendar data for type 1, opens the main screen when login began from the
 * front cover, closes the tracked activities and starts ChatInitializer.
 */
package com.dalvario.app.loginManage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseContext;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.loginManage.presenter.RegisterCodePresenter;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.util.ChatInitializer;

/**
 * 手机注册two
 */
public class UserRegisterTwoActivity extends BaseActivity implements
		View.OnClickListener, RegisterCodeView {
	private View backView;// 返回布局
	private ImageView backButton;// 返回btn
	private TextView titleView;// title

	// UI
	EditText codeInput;
	Button nextButton;
	private TextView mobileView;
	private TextView resendView;


	private String code;

	/**
	 * Holds this activity; it is used for the network check and to start the main screen.
	 */
	private Context context8;
	private String phoneNum;
	private String pwd;

	/**
	 * Holds the result of the most recent network check made before a code request.
	 */
	private Boolean networkOk = false;
	private ResendCodeTimer resendTimer;
	private RegisterCodePresenter presenter;
	private int loginType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_register_two_activity);
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("请输入短信验证码");
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);

		codeInput = (EditText) findViewById(R.id.et_code);
		resendView = (TextView) findViewById(R.id.tv_resend_SMS);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected final void initViews() {
		context8 = this;
		presenter = new RegisterCodePresenter(this, this);
		Bundle bundle = getIntent().getExtras();
		phoneNum = bundle.getString("phone_num");
		loginType = bundle.getInt("LogingTYpe",0);
		mobileView.setText("包含验证码的短信将发送到您的手机：" + phoneNum);
		pwd = bundle.getString("pwd");
		startResendTimer();
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resendView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Runs the tv_resend_SMS branch of onClick, which requests the first code as the screen
		// opens.
		resendView.performClick();
		codeInput.addTextChangedListener(new RegisterCodeWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_top_back:
		case R.id.v_back:
			finish();
			break;
		case R.id.tv_resend_SMS:
			try {
				// With no connection, a toast is shown and the branch returns before the timer
				// starts, so the view keeps its current state.
				networkOk = BaseContext.isNetworkConnected(context8);
				if (!networkOk) {
					showShortToast("请检查您的网络连接！");
					return;
				}
				// The countdown starts before the request is sent, so it runs even when sending
				// fails; the callback only shows a toast.
				startResendTimer();
				CidBindClient.request(ApiUrls.getSmsCodeUrl(phoneNum, 1),
						new RegisterSmsCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_next:
			code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showShortToast("请输入验证码");
				return;
			}else{
				// The session is initialized before the loading dialog appears and the register
				// request is sent.
				SessionInitializer.initialize();
				showLoadingDialog("正在注册", false);
				// pwd is the plain password from the previous step; only its hash reaches the
				// presenter.
				String pwdMd5 = PwdEncryptor.encrypt(pwd);
				presenter.register(phoneNum, pwdMd5, code);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Locks the resend view, grays it, and starts a new 60-second countdown stored in resendTimer.
	 */
	private void startResendTimer() {
		resendView.setClickable(false);
		resendView.setBackgroundResource(R.drawable.code_bg_defult);
		resendView.setTextColor(Color.parseColor("#BBBBBB"));
		resendTimer = new ResendCodeTimer();
		resendTimer.start();
	}





	@Override
	public final void onRegisterSuccess() {
		dismissLoadingDialog();
		dataManager.putString("hx_pwd", "");
		ChatLoginChecker.getInstance().checkLoginState();
		if(loginType==1){
			CalendarDataManager.migrateLocalData();
		}
		dismissLoadingDialog();
		if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
			Intent intent2 = new Intent();
			// context8 refers to this activity, so the main screen is started from here.
			intent2.setClass(this.context8, MainFragmentActivity.class);
			this.context8.startActivity(intent2);
		}
		// Closes every activity registered with ActivityTracker, including the first registration
		// step, before chat is started and this screen finishes.
		BaseApp.ActivityTracker.getInstance().finishAll();
		ChatInitializer.getInstance(this).start();
		showShortToast("注册成功");
		finish();
	}

	@Override
	public final void showRegisterError(String message) {
		dismissLoadingDialog();
		showShortToast(message);
	}

	/**
	 * Same 60000/1000 ms countdown: each tick shows the whole seconds left, and onFinish restores
	 * the blue background and clickability.
	 */
	final class ResendCodeTimer extends CountDownTimer {
		public ResendCodeTimer() {
			super(60000, 1000);
		}

		@Override
		public void onFinish() {
			resendView.setBackgroundResource(R.drawable.color_046fdb_background);
			resendView.setTextColor(getResources().getColor(R.color.white));
			resendView.setText("重发验证码");
			resendView.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			resendView.setClickable(false);
			resendView.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	final class RegisterCodeWatcher implements android.text.TextWatcher {
		RegisterCodeWatcher(UserRegisterTwoActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Any non-empty code enables the button; onClick still rejects codes that are blank
			// after trimming.
			nextButton.setEnabled(s.length() > 0);
		}
	}

	/** 短信验证码的请求结果：没发出去时提示 */
	final class RegisterSmsCallback implements CidBindClient.Callback {
		RegisterSmsCallback(UserRegisterTwoActivity activity) {
		}

		@Override
		public void onSuccess(String result) {
			try {
				org.json.JSONObject reply = new org.json.JSONObject(result);
				// A missing "status" reads as -1, so only an explicit 0 counts as success. Any
				// other value shows the server's "msg", or the default text when there is none. A
				// reply that is not valid JSON shows the default text.
				if (reply.optInt("status", -1) != 0) {
					showShortToast(reply.optString("msg", "验证码发送失败"));
				}
			} catch (org.json.JSONException e) {
				showShortToast("验证码发送失败");
			}
		}

		@Override
		public void onFailure(String message) {
			// Shows the failure message from CidBindClient without changing the countdown.
			showShortToast(message);
		}
	}
}
