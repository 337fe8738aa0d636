/*
 * A WebView that adds a horizontal ProgressBar as a child along its top and drives it from its own
 * WebChromeClient, hiding the bar once progress reaches 100.
 */
package com.dalvario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		// WebView's LayoutParams take width, height, x and y; x and y of 0 pin the 3dp bar to the
		// top-left.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		// Setting a different WebChromeClient later replaces this one, and the bar then stops
		// updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
