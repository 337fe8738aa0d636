/*
 * First step of password recovery. It collects a phone number and, once the trimmed number is
 * longer than 10 characters, opens UserForgetPwdTwoActivity with the number as "phone_num" and
 * closes itself. onCreate sets activityTag, then loadData looks up the views, and initViews shows
 * the keyboard, reads the optional "type" extra and wires the listeners.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.animation.KeyboardUtils;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 找回密码first
 */
public class UserForgetPwdOneActivity extends BaseActivity implements
		View.OnClickListener {

	private View backView;// 返回布局
	private ImageView backButton;// 返回btn
	private TextView titleView;// title textview

	/**
	 * 页面中的控件
	 * */
	EditText phoneInput;
	Button nextButton;

	/**
	 *  1 找回密码 
	 * */
	private int pageType;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already in place while the base class's
		// onCreate runs.
		activityTag = "frontCoverActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd_one_activity);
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

		case R.id.btn_next_page:
			opLogger.log("579", OpType.onClick);
			String phoneNum = phoneInput.getText().toString().trim();
			// More than 10 characters means at least 11 are required. A 10-character entry gets
			// the toast, while 11 or more characters pass.
			if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 10) {
				Intent intent = new Intent(this, UserForgetPwdTwoActivity.class);
				intent.putExtra("phone_num", phoneNum);
				startActivity(intent);
				// This page is finished so that going back from the next step does not return to
				// it.
				finish();
			} else {
				showShortToast("手机号码长度不对");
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
		phoneInput = (EditText) findViewById(R.id.et_phone_num);
		nextButton = (Button) findViewById(R.id.btn_next_page);

	}

	@Override
	protected final void initViews() {
		KeyboardUtils.showKeyboard(this, phoneInput);
		// getExtras() returns null when the Intent has no extras. The resulting exception is
		// caught, and pageType stays 0, which keeps the title set in loadData.
		try {
			pageType = getIntent().getExtras().getInt("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pageType == 1) {
			titleView.setText("找回密码");
			nextButton.setText("下一步");
		}
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new ForgetPwdPhoneWatcher(this));
	}

	final class ForgetPwdPhoneWatcher implements android.text.TextWatcher {
		ForgetPwdPhoneWatcher(UserForgetPwdOneActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Any text enables the button. The length rule is checked only on click.
			nextButton.setEnabled(s.length() > 0);
		}
	}
}
