/*
 * Second step of QQ login, which collects a phone number and password to bind to the QQ account.
 * initViews reads the uid, openid, sex and entry type from the intent and attaches two text
 * watchers that track whether each field is valid. On Next, these values and the typed fields go
 * to the code-verification screen.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.loginManage.presenter.QqBindPresenter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;

public class QqBindPhoneActivity extends CustomBaseActivity implements
		View.OnClickListener, QqBindView {

	Button nextButton;
	private int loginType;

	EditText mobileEdit;

	EditText pwdEdit;
	/**
	 * QQ登录返回的uid
	 */
	private String uid;
	/**
	 * qq登录返回用于绑定的qq_openid
	 */
	private String qqOpenId;
	/**
	 * 性别
	 */
	private int sex;

	private ImageView deleteAllButton;

	/**
	 * loginPresenter
	 */
	private QqBindPresenter loginPresenter;

	/* 手机号是否有效 */
	boolean mobileValid = false;
	/* 密码是否有效 */
	boolean pwdValid = false;

	@Override
	protected final int getLayoutId() {
		return R.layout.qq_bind_phone_activity_layout;
	}

	@Override
	protected final void loadData() {
		findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		((TextView) findViewById(R.id.dagongloan_tv_title)).setText("绑定手机号");
		nextButton = (Button) findViewById(R.id.btn_next);

		mobileEdit = (EditText) findViewById(R.id.et_login_account);

		pwdEdit = (EditText) findViewById(R.id.et_login_password);
		deleteAllButton = (ImageView) findViewById(R.id.delete_all);
	}

	@Override
	protected final void initViews() {
		loginPresenter = new QqBindPresenter(this, this);
		Intent intent = getIntent();
		loginType = intent.getIntExtra("LogingTYpe", 0);
		uid = intent.getStringExtra("uid");
		qqOpenId = intent.getStringExtra("qq_openid");
		// Sex defaults to 3 when the extra is missing.
		sex = intent.getIntExtra("sex", 3);
		mobileEdit.addTextChangedListener(new BindMobileWatcher(this));
		pwdEdit.addTextChangedListener(new BindPwdWatcher(this));
		nextButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Next is enabled once both fields are non-empty, but moving on also needs a valid
			// mobile and a valid password; otherwise the incomplete-data toast appears. The checks
			// use the untrimmed length while the extras are trimmed, so spaces count toward the
			// limits.
			if (mobileValid && pwdValid) {
				Intent intent = new Intent(QqBindPhoneActivity.this,
						QqBindPhoneActivityCodeActivity.class);
				intent.putExtra("LogingTYpe", loginType);
				intent.putExtra("uid", uid);
				intent.putExtra("qq_openid", qqOpenId);
				intent.putExtra("sex", sex);
				intent.putExtra("mobile", mobileEdit.getText().toString()
						.trim());
				intent.putExtra("pwd", pwdEdit.getText().toString().trim());
				// Registered with ActivityTracker, as the login screen does before opening this
				// one.
				BaseApp.ActivityTracker.getInstance().add(QqBindPhoneActivity.this);
				startActivity(intent);
			} else {
				showShortToast("资料不完整！");
			}
			break;
		case R.id.delete_all:
			mobileEdit.setText("");
			break;

		default:
			break;
		}
	}


	final class BindMobileWatcher implements android.text.TextWatcher {
		BindMobileWatcher(QqBindPhoneActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Validity is recomputed from the raw length on each edit: exactly 11 characters for
			// the mobile. For example, 10 or 12 characters leaves it invalid even though Next
			// stays enabled.
			mobileValid = s.length() == 11;
			nextButton.setEnabled(mobileEdit.length() > 0 && pwdEdit.length() > 0);
		}
	}

	final class BindPwdWatcher implements android.text.TextWatcher {
		BindPwdWatcher(QqBindPhoneActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// The password is valid at 6 or more raw characters, so "12345" is invalid and
			// "123456" is valid.
			pwdValid = s.length() >= 6;
			nextButton.setEnabled(mobileEdit.length() > 0 && pwdEdit.length() > 0);
		}
	}
}
