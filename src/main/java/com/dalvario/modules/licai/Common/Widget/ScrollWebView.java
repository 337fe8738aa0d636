/*
 * WebView with a thin horizontal progress bar inside it that tracks page loading and stays at the
 * top of the visible area while scrolling. The bar is hidden once loading reaches 95%. After the
 * page has been scrolled down, releasing a touch notifies an optional OnScrollEndListener.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dalvario.dgq.R;

public class ScrollWebView extends WebView {

	private boolean dirty = false;
	/**
	 * Set to true by the first downward scroll. From then on, every later touch release calls the
	 * listener.
	 */
	private boolean scrolledDown = false;
	private ProgressBar progressBar;
	private OnScrollEndListener scrollEndListener;

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// WebView lays out its children with AbsoluteLayout params: full width, 10 px tall, placed
		// at the content origin.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 10, 0, 0));
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.progress_bar_states);
		progressBar.setProgressDrawable(drawable);
		// Matches the 0–100 range that WebChromeClient reports.
		progressBar.setMax(100);
		addView(progressBar);

		setWebChromeClient(new ProgressChromeClient());
	}

	/**
	 * Does the same setup as the three-argument constructor; the one-argument constructor chains
	 * here.
	 */
	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 10, 0, 0));
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.progress_bar_states);
		progressBar.setProgressDrawable(drawable);
		progressBar.setMax(100);
		addView(progressBar);

		setWebChromeClient(new ProgressChromeClient());
	}

	public final class ProgressChromeClient extends WebChromeClient {

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			// For example, 40 shows the bar at 40, and 96 sets the value and then hides the bar. A
			// later value under 95 makes it visible again.
			if (newProgress >= 95) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * This constructor delegates to the two-argument constructor with no attributes, so the
	 * progress bar and chrome client are set up as well.
	 */
	public ScrollWebView(Context context) {
		this(context, null);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
				.getLayoutParams();
		// The bar moves along with the content, so setting it to the scroll offset (for example
		// t=300 gives y=300) keeps it at the top of the viewport.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
		int dy = t - oldt;
		if (dy > 0) {
			scrolledDown = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the finger release counts here. The event is always passed on to super, so normal
		// scrolling keeps working.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (scrolledDown) {
				if (scrollEndListener != null) {
					scrollEndListener.onScrollEnd();
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setOnScrollChangedCallback(
			final OnScrollEndListener onScrollChangedCallback) {
		// Replaces any earlier listener; passing null turns the notification off.
		this.scrollEndListener = onScrollChangedCallback;
	}

	/**
	 * Impliment in the activity/fragment/view that you want to listen to the
	 * webview
	 */
	public static interface OnScrollEndListener {
		public void onScrollEnd();
	}
}
