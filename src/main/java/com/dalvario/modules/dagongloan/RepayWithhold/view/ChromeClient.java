package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 网页载入进度 */
class ChromeClient extends WebChromeClient {

	private final WithholdWebActivity activity;

	ChromeClient(WithholdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
