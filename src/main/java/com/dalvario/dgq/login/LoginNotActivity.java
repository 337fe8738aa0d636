/*
 * Shown to a user who is not logged in: a placeholder avatar, a hint about friends' posts, and two
 * buttons leading to LoginActivity or RegisterOneActivity. Both buttons finish this screen after
 * starting the next one, so back navigation does not return here.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.LoginAPI;

public class LoginNotActivity extends BaseActivity implements View.OnClickListener{
	Context ctx;

	private Button btn_register;// 注册按钮
	private Button btn_login;// 立即登录按钮

	private ImageView iv_head;// 用户列表头像
	private TextView tv_might;// 登录后的注释

	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	private LoginAPI loginAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.dgq_login_not);
		initViews();
		initEvents();
	}

	/************************************************************************
	 * • 函数功能： 初始化控件<br>
	 * ************************************************************************
	 */
	@Override
	protected void initViews() {
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_might = (TextView) findViewById(R.id.tv_might);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	/************************************************************************
	 * • 函数功能：初始化事件<br>
	 * ************************************************************************
	 */
	@Override
	protected void  initEvents() {
		// These helpers are created here, but no step in this class calls them.
		apItxtParams = new APItxtParams(this);
		http_Post = new Http_Post(this);
		loginAPI = new LoginAPI(this);

		// 注册按键监听
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// 登录后的注释
		tv_might
				.setText("登录后，在这里你可以看到手机通讯录里的好友在打工圈里的帖子，而且TA们是不知道你在偷看哦");

		iv_head.setImageDrawable(getResources().getDrawable(
				R.drawable.friend_not_login));

	}


	/************************************************************************
	 * • 函数功能：onclick<br>
	 * ************************************************************************
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:// 登录按钮
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			// Type 0 opens LoginActivity without starting QQ login; only type 1 does that.
			i.putExtra("type", 0);
			startActivity(i);
			finish();

			break;
		case R.id.btn_register:// 注册按钮
			Intent intent = new Intent();
			intent.setClass(ctx, RegisterOneActivity.class);
			startActivity(intent);
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Same teardown as LoginActivity: an empty layout is set before the superclass cleans up.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
