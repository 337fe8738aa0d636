/*
 * Keeps every link inside the contract WebView by loading it there and returning true, and hides
 * the activity's loading indicator each time a page finishes.
 */
package com.dalvario.modules.dagongloan.contract.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The contract's web pages open inside this page */
class ContractWebViewClient extends WebViewClient {

	private final LookContractActivity activity;

	ContractWebViewClient(LookContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissLoading();
	}
}
