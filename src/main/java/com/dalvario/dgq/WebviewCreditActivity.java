/*
 * Copies the "url" extra into "loadurl" before WebviewActivity.onCreate runs, and only when
 * "loadurl" is absent, so an explicit "loadurl" takes precedence.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;

/**
 * 积分商城网页（商城兑换）：调用方把地址放在 "url" 里，其余同 WebviewActivity
 */
public class WebviewCreditActivity extends WebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.getStringExtra("loadurl") == null) {
			intent.putExtra("loadurl", intent.getStringExtra("url"));
		}
		super.onCreate(savedInstanceState);
	}
}
