package com.dalvario.modules.dagongloan.RepayWithhold.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 网页载入进度 */
class HuifuWebChromeClient extends WebChromeClient {

	private final BaseHuifuActivity activity;

	HuifuWebChromeClient(BaseHuifuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
