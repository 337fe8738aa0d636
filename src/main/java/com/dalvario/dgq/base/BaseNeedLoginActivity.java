/*
 * The login check runs after super.onCreate, so base setup has already happened when the login
 * page is opened and this page finishes.
 */
package com.dalvario.dgq.base;

import android.os.Bundle;

import com.dalvario.base.BaseActivity;

/**
 * 需要登录才能使用的页面：未登录时打开登录页并关闭本页。
 */
public abstract class BaseNeedLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BaseApp.isLogin()) {
			openLoginPage();
			finish();
		}
	}
}
