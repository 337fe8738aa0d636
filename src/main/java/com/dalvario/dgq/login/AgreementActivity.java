/*
 * Shows the user agreement in a WebView from an HTML file bundled in the app's assets, with a back
 * button that finishes the screen.
 */
package com.dalvario.dgq.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_agreement_head_back;
	private WebView wv_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_agreement);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_agreement_head_back = (Button) findViewById(R.id.btn_agreement_head_back);
		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
	}

	@Override
	protected void initEvents() {
		btn_agreement_head_back.setOnClickListener(this);
		wv_agreement.loadUrl("file:///android_asset/agreement/dgq_agreement.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_agreement_head_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class tears down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
