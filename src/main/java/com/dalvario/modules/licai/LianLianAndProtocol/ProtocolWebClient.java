/*
 * Closes the activity's loading dialog when a page in the protocol WebView finishes loading; this
 * runs for every finished page.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议页加载完关掉加载框
 */
class ProtocolWebClient extends WebViewClient {
	private final TextWebActivity activity;

	ProtocolWebClient(TextWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissLoading();
	}
}
