/*
 * Second step of password recovery. It shows the phone number passed as "phone_num" and requests
 * an SMS code at once by clicking its own resend view. On submit it checks the code and the two
 * password fields, hashes the password and calls presenter.resetPassword. The presenter answers
 * through showResetError or onResetSuccess, and onResetSuccess closes the screen and stores the
 * number under "mobile" in BaseApp's data table.
 */
package com.dalvario.app.loginManage.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.loginManage.presenter.PasswordResetPresenter;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;

/**
 * 找回密码two
 */
public class UserForgetPwdTwoActivity extends BaseActivity implements
		View.OnClickListener, ResetPwdView {

	private View backView;// 返回布局
	private ImageView backButton;// 返回button
	private TextView titleView;// title textview

	// ui
	EditText codeInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	Button submitButton;
	private TextView resendView;
	private TextView mobileView;

	private ResendCodeTimer resendTimer;
	private PasswordResetPresenter presenter;
	private String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityTag = "frontCoverActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd_two_activity);
		loadData();
		initViews();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_top_back:
		case R.id.v_back:
			finish();
			break;

		// Sends a code for phoneNum, then locks the view and starts a 60-second countdown that
		// re-enables it.
		case R.id.tv_resend_SMS:
			presenter.sendCode(phoneNum);
			resendView.setClickable(false);
			resendView.setBackgroundResource(R.drawable.regiest_yzm_star);
			resendView.setTextColor(getResources().getColor(
					R.color.color_BBBBBB));
			resendTimer = new ResendCodeTimer();
			resendTimer.start();

			break;
		case R.id.btn_submit:
			String pwd = newPwdInput.getText().toString().trim();
			String verificationCodeStr = codeInput.getText().toString().trim();
			String pwdConfirm = confirmPwdInput.getText().toString().trim();
			// The code is checked first; an empty code returns before any password rule is
			// applied.
			if (TextUtils.isEmpty(verificationCodeStr)) {
				showShortToast("请输入验证码");
				return;
			}
			// The password must be at least 6 characters after trimming. Inside this branch pwd
			// already passes those checks, so the inner test fails only when the confirmation is
			// empty or differs: "abcdef" against "abcdeg" shows the mismatch toast.
			if (!TextUtils.isEmpty(pwd) && pwd.length() > 5) {
				if (TextUtils.isEmpty(pwd)
						|| TextUtils.isEmpty(pwdConfirm)|| !pwd.equals(pwdConfirm) ||  pwd.length() <= 5) {
					showShortToast("两次密码输入不一致");
				} else {
					// pwdConfirm equals pwd at this point, so hashing either one gives the same
					// value.
					String pwdMd5 = PwdEncryptor.encrypt(pwdConfirm);
					presenter.resetPassword(phoneNum,verificationCodeStr, pwdMd5);
				}
			} else {
				showShortToast("密码长度应大于6位");
			}
			break;
		default:
			break;
		}
	}




	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("找回密码");
		resendView = (TextView) findViewById(R.id.tv_resend_SMS);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		codeInput = (EditText) findViewById(R.id.et_code);
		newPwdInput = (EditText) findViewById(R.id.et_reg_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_reg_pwd2);
		submitButton = (Button) findViewById(R.id.btn_submit);

	}

	@Override
	protected final void initViews() {
		// Fills the inherited context field with this activity.
		context = this;
		phoneNum = getIntent().getStringExtra("phone_num");
		mobileView.setText(phoneNum);
		presenter = new PasswordResetPresenter(this, this);
		// Only the confirmation field has a watcher, so the submit state is recalculated only when
		// that field changes, even though the check reads all three fields.
		confirmPwdInput.addTextChangedListener(new ForgetPwdConfirmWatcher(this));
		resendView.setOnClickListener(this);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The first code request is made here, after the presenter exists and the listener is
		// registered.
		resendView.performClick();
	}



	@Override
	public final void showResetError(String message) {
		showShortToast(message);
	}

	/**
	 * Same 60000/1000 ms countdown as the other screens: each tick shows the whole seconds left,
	 * and onFinish makes the view clickable again.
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

	@Override
	public final void onResetSuccess() {
		// finish() only schedules closing, so the line after it still runs and stores the phone
		// number.
		finish();
		BaseApp.getInstance().setDataTable("mobile", phoneNum);
	}

	final class ForgetPwdConfirmWatcher implements android.text.TextWatcher {
		ForgetPwdConfirmWatcher(UserForgetPwdTwoActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Submit is enabled only when the code, the new password and the confirmation are all
			// non-empty.
			submitButton.setEnabled(codeInput.length() > 0 && newPwdInput.length() > 0 && s.length() > 0);
		}
	}
}
