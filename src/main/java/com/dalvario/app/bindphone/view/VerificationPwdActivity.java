/*
 * Asks for the login password and checks its length locally. It then sends the password encrypted
 * to the verifyPassword endpoint through JjbApi, and when the status is 0 it opens
 * BundPhoneActivity and closes itself. onCreate runs loadData first so that pwdEdit exists before
 * any click reaches onClick.
 */
package com.dalvario.app.bindphone.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvario.app.net.JjbApi;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.BundPhoneActivity;
import com.dalvario.dgq.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换绑定手机号前验证登录密码，通过后进入绑定手机号
 */
public class VerificationPwdActivity extends BaseActivity implements View.OnClickListener {

	EditText pwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_verification_pwd_activity);
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		pwdEdit = (EditText) findViewById(R.id.et_verification_pwd);
	}

	@Override
	protected final void initViews() {
		findViewById(R.id.tv_verification_pwd_back).setOnClickListener(this);
		findViewById(R.id.btn_verification_pwd_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_verification_pwd_back:
			finish();
			break;
		case R.id.btn_verification_pwd_ok:
			String pwd = pwdEdit.getText().toString().trim();
			// The trimmed text must be at least 6 characters; "12345" is rejected with a toast and
			// no request is sent.
			if (pwd.length() <= 5) {
				showShortToast("密码长度不对");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			// Only the PwdEncryptor output goes into the request, not the typed text.
			params.put("password", PwdEncryptor.encrypt(pwd));
			JjbApi.post("/jjb/user/verifyPassword", params, new JjbApi.Callback() {
				@Override
				public void onResult(int status, String msg, JSONObject reply) {
					if (status == 0) {
						startActivity(new Intent(VerificationPwdActivity.this,
								BundPhoneActivity.class));
						// Finished so that going back from the binding screen does not land here
						// again.
						finish();
					} else {
						// Shows the server's message when it is non-empty and a generic
						// wrong-password text otherwise; the field keeps its text for another try.
						showShortToast(msg.length() > 0 ? msg : "密码错误");
					}
				}
			});
			break;
		default:
			break;
		}
	}
}
