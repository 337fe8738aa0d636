/*
 * Verifies a phone number by SMS code and binds it to an account given by the uid and qq_openid
 * extras of the launching Intent, which also carries mobile, pwd, sex and a login type. initViews
 * reads those extras, builds the PhoneBindPresenter and clicks the resend button itself, so a code
 * is requested and the countdown starts as soon as the screen opens. Submitting hashes the
 * password with PwdEncryptor and passes everything to presenter.bindPhone, which reports back
 * through showBindError or finAct. finAct clears backup flags in several local tables, resets chat
 * login state, broadcasts "hxlogin" and closes every tracked activity.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.manager.LocalDataManager;
import com.dalvario.app.dbmanager.model.AttendanceCycle;
import com.dalvario.app.dbmanager.model.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.loginManage.presenter.PhoneBindPresenter;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.dgq.main.MainFragmentActivity;

import java.util.List;
import java.util.UUID;

public class QqBindPhoneActivityCodeActivity extends CustomBaseActivity implements PhoneCodeView, View.OnClickListener {

	Button submitButton;
	EditText codeInput;
	private String mobile;
	private Button resendButton;
	private ResendCodeTimer resendTimer;
	private PhoneBindPresenter presenter;
	private String password;
	private String uid;
	private String qqOpenId;
	/**
	 * Set from the "sex" extra, which defaults to 3 when the extra is absent.
	 */
	private int sex;
	/**
	 * Set from the "LogingTYpe" extra, which defaults to 0; only the value 1 makes finAct migrate
	 * local calendar data.
	 */
	private int loginType;
	private TextView descView;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.qq_bindphone_activity_code_activity_layout;
	}

	/**
	 * initViews writes to descView and registers listeners on both buttons and codeInput, so these
	 * lookups must already have run when initViews is called.
	 */
	@Override
	protected final void loadData() {
	 findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		((TextView) findViewById(R.id.dagongloan_tv_title)).setText("手机号验证");
		 submitButton = (Button) findViewById(R.id.btn_submit);
		 resendButton = (Button) findViewById(R.id.btn_code);
		 descView = (TextView) findViewById(R.id.tv_desc);
		 codeInput = (EditText) findViewById(R.id.confim_phone_code);
	}

	@Override
	protected final void initViews() {
		Intent intent = getIntent();
		// The key is spelled "LogingTYpe" and must match the sender exactly; UserRegisterActivity
		// uses the same spelling.
		loginType = intent.getIntExtra("LogingTYpe", 0);
		uid = intent.getStringExtra("uid");
		qqOpenId = intent.getStringExtra("qq_openid");
		sex = intent.getIntExtra("sex", 3);
		mobile = intent.getStringExtra("mobile");
		password = intent.getStringExtra("pwd");
		descView.setText("包含验证码的短信将发送到你的手机:" + mobile);
		presenter = new PhoneBindPresenter(this, this);
		resendButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// This runs the btn_code branch of onClick, which sends the first code and starts the
		// countdown. It must come after the presenter is built and the listener is set, or the
		// click would do nothing or fail.
		resendButton.performClick();
		codeInput.addTextChangedListener(new QqBindCodeWatcher(this));
	}

	/**
	 * Counts down 60000 ms in 1000 ms steps. Each tick shows the whole seconds left by integer
	 * division, so 59999 ms shows "59秒后重发". onFinish restores the blue background and white text
	 * and makes the button clickable again.
	 */
	final class ResendCodeTimer extends CountDownTimer {
		public ResendCodeTimer() {
			super(60000, 1000);
		}

		@Override
		public void onFinish() {
			resendButton.setBackgroundResource(R.drawable.color_046fdb_background);
			resendButton.setText("重发验证码");
			resendButton.setTextColor(Color.parseColor("#FFFFFF"));
			resendButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clearing clickability on every tick keeps the button locked for the whole countdown.
			resendButton.setClickable(false);
			resendButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Because of trim(), an input made only of spaces counts as empty and triggers the
			// toast instead of a bind request.
			String verificationCode = codeInput.getText().toString().trim();
			if (!TextUtils.isEmpty(verificationCode)) {
				// Only the hashed password goes to the presenter, never the plain text.
				String pwdMd5 = PwdEncryptor.encrypt(password);
				showLoadingDialog("正在注册", true);
				presenter.bindPhone(uid, qqOpenId, sex, mobile, verificationCode, pwdMd5);
			} else {
				showShortToast("请输入验证码");
			}
			break;
		case R.id.btn_code:
			presenter.sendCode(mobile);
			resendButton.setClickable(false);
			resendButton.setBackgroundResource(R.drawable.code_bg_defult);
			resendButton.setTextColor(Color.parseColor("#BBBBBB"));
			// Each click creates a fresh 60-second countdown and stores it in resendTimer.
			resendTimer = new ResendCodeTimer();
			resendTimer.start();
			break;
		}

	}

	@Override
	public final void showBindError(String message) {
		dismissLoadingDialog();
		showShortToast(message);
	}

	@Override
	public void finAct() {
		LocalDataManager.reset();
		List<SalarySettingRow> dataList = new Select().from(SalarySettingRow.class)
				.execute();
		if (dataList != null) {
			if (dataList.size()>0) {
				// This first clears backup on every row. The loop below then also gives each row a
				// new guid, with the dashes stripped so each guid is 32 hex characters.
				new Update(SalarySettingRow.class)
						.set("backup='0'").execute();
				for (int i = 0; i < dataList.size(); i++) {
					// Each pass gives only the current row its own new GUID.
					new Update(
							SalarySettingRow.class)
							.set("backup='0',guid=?",
									UUID.randomUUID().toString().replace("-", ""))
							.where("Id=?", dataList.get(i).getId())
							.execute();
				}
			}
		}
		// AttendanceCycle has no where clause, so every row is reset. The next three updates skip
		// rows whose mark is -1, which keep that value.
		new Update(
				AttendanceCycle.class).set(
				"backup='0'")
				.execute();
		new Update(
				MonthIncomeExpenditureCustomItem.class).set(
				"back_up_mark='0'").where("back_up_mark <> -1").execute();
		new Update(
				MonthlyIncomeExpenditureSummary.class).set(
				"back_up_mark='0'").where("back_up_mark <> -1").execute();
		new Update(
				OtDetial.class).set(
				"backup='0'").where("backup <> -1").execute();
		// The stored chat password is cleared before the chat login state is reset and "hxlogin"
		// is broadcast. LocalBroadcastManager delivers the broadcast only to receivers inside this
		// app process.
		dataManager.putString("hx_pwd", "");
		ChatLoginChecker.getInstance().resetLoginState();
		Intent intent = new Intent();
		intent.setAction("hxlogin");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		if(loginType==1){
			CalendarDataManager.migrateLocalData();
   }
		dismissLoadingDialog();
		// The main screen is opened only when login began from the front cover. Otherwise the
		// screen just closes and returns to what is left.
		if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
			Intent intent2 = new Intent();
			intent2.setClass(this.context, MainFragmentActivity.class);
			this.context.startActivity(intent2);
		}
		// finishAll closes the activities registered with ActivityTracker, and finish then closes
		// this one.
		BaseApp.ActivityTracker.getInstance().finishAll();
		finish();
	}

	final class QqBindCodeWatcher implements android.text.TextWatcher {
		QqBindCodeWatcher(QqBindPhoneActivityCodeActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Any non-empty text enables submit, spaces included. onClick still rejects input that
			// is blank after trimming.
			submitButton.setEnabled(s.length() > 0);
		}
	}
}
