/*
 * Feeds a WebView's loading progress (0 to 100) into a progress bar, hiding the bar once a page
 * reaches 100 and showing it again for any lower value.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** 网页载入进度 */
public class ChromeClient extends WebChromeClient {

	private final ProgressBar progressBar;

	/**
	 * Uses the progress bar of WithholdWebActivity; the protected constructor lets other pages
	 * pass in their own bar.
	 */
	ChromeClient(WithholdWebActivity activity) {
		this(activity.progressBar);
	}

	protected ChromeClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
