/*
 * First registration step. It collects a phone number and a password, checks them, and passes both
 * with the login type to UserRegisterTwoActivity in a Bundle. It then adds itself to
 * ActivityTracker so that a later finishAll closes it too. It also opens the agreement screen,
 * clears the account field on demand and paints the status bar white. applyBackTransition migrates
 * calendar data for login type 1, opens the main screen when login began from the front cover, and
 * closes all tracked activities.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.loginManage.presenter.RegisterPresenter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.login.AgreementActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.util.StatusBarUtil;

/**
 * 手机注册one
 */
public class UserRegisterActivity extends BaseActivity implements
		View.OnClickListener, RegisterView {
	private View backView;// 返回布局
	private ImageView backButton;// 返回btn
	private TextView agreementView;// 用户注册协议

	// UI
	EditText accountInput;
	EditText pwdInput;
	Button nextButton;
	ImageView clearButton;

	private String account;
	private String pwd;

	private RegisterPresenter presenter;
	/**
	 * Read from the "LogingTYpe" extra and passed on unchanged to the next step; the value 1
	 * triggers calendar data migration.
	 */
	private int loginType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_register_activity_new);
		loadData();
		initViews();
	}

	@Override
	protected final void applyStatusBarColor() {
		// Sets the status bar to opaque white.
		StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"));
	}

	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_user_login_head_back);
		agreementView = (TextView) findViewById(R.id.tv_user_agreement);
		// login UI
		accountInput = (EditText) findViewById(R.id.et_login_account);
		pwdInput = (EditText) findViewById(R.id.et_pwd);
		nextButton = (Button) findViewById(R.id.btn_next);
		clearButton = (ImageView) findViewById(R.id.delete_all);
		// The clear button gets its listener here, while the other views get theirs in initViews.
		clearButton.setOnClickListener(this);
	}

	@Override
	protected final void initViews() {
		presenter = new RegisterPresenter(this, this);
		// The launching Intent must carry extras, because getExtras() returns null otherwise and
		// the chained call would throw. Inside the Bundle the key may be absent, and then it
		// defaults to 0.
		loginType = getIntent().getExtras().getInt("LogingTYpe",0);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		pwdInput.addTextChangedListener(new RegisterPwdWatcher(this));
		accountInput.addTextChangedListener(new RegisterAccountWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_user_login_head_back:
		case R.id.v_back:
			finish();
			break;
		case R.id.btn_next:
			opLogger.log("608", OpType.onClick);
			account = accountInput.getText().toString().trim();
			pwd = pwdInput.getText().toString().trim();
			// The trimmed number must have exactly 11 characters, so entries of 10 or 12
			// characters both show the toast.
			if (TextUtils.isEmpty(account) || account.length() != 11) {
				showShortToast("手机号码长度错误");
			} else {
				// The password needs at least 6 characters after trimming; 5 characters are
				// rejected.
				if (TextUtils.isEmpty(pwd) || pwd.length() <= 5) {
					showShortToast("密码长度必须大于6位");
				} else {
						Bundle bundle = new Bundle();
						bundle.putString("phone_num", account);
						// The password is passed in plain text; the next step hashes it before
						// sending.
						bundle.putString("pwd", pwd);
						bundle.putInt("LogingTYpe", loginType);
						openPageWithBundle(UserRegisterTwoActivity.class, bundle);
						// This page registers itself after opening the next one, so the next
						// step's finishAll closes it as well.
						BaseApp.ActivityTracker.getInstance().add(this);
				}
			}
			break;
		case R.id.delete_all:
			accountInput.setText("");
			break;
		case R.id.tv_user_agreement:
			Intent intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			this.startActivity(intent);
			break;
		}
	}





	@Override
	public final void applyBackTransition() {
		if(loginType==1){
			CalendarDataManager.migrateLocalData();
		}
		dismissLoadingDialog();
		if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
			Intent intent2 = new Intent();
			intent2.setClass(this.context, MainFragmentActivity.class);
			this.context.startActivity(intent2);
		}
		BaseApp.ActivityTracker.getInstance().finishAll();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any open loading dialog is dismissed whenever a result returns, before the base class
		// handles that result.
		dismissLoadingDialog();
		super.onActivityResult(requestCode, resultCode, data);
	}


	final class RegisterAccountWatcher implements android.text.TextWatcher {
		RegisterAccountWatcher(UserRegisterActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// INVISIBLE hides the clear button but keeps its space in the layout, so the field
			// does not shift while typing.
			clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			// Both watchers compute the same condition, so the button reflects both fields
			// whichever one changes.
			nextButton.setEnabled(accountInput.length() > 0 && pwdInput.length() > 0);
		}
	}

	final class RegisterPwdWatcher implements android.text.TextWatcher {
		RegisterPwdWatcher(UserRegisterActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			nextButton.setEnabled(accountInput.length() > 0 && pwdInput.length() > 0);
		}
	}
}
