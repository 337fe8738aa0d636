/*
 * Shows a repayment page in a scrolling web view: initData loads the "loadurl" extra with
 * JavaScript enabled and hands this activity to both the scroll callback and the bottom button's
 * click listener.
 */
package com.dalvario.modules.dagongloan.h5;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

/**
 * 还款的H5界面
 * */

public class RepaymentH5Activity extends CustomBaseActivity {

	private ScrollWebView webView;
	/**
	 * Loaded in initViews but never started by this class itself.
	 */
	Animation slideInAnimation;
	Button bottomButton;
	private RelativeLayout messageLayout;

	@Override
	protected final int getLayoutId() {
		return R.layout.repayment_h5;
	}

	@Override
	protected final void initViews() {
		webView = (ScrollWebView) findView(R.id.sc_repayment_h5);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.lc_translate_in);
		bottomButton = (Button) findView(R.id.btn_proto_bottom);
		messageLayout = (RelativeLayout) findView(R.id.dagongloan_rl_message);
		// The message bar is hidden before any page loads.
		messageLayout.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		String url = getIntent().getStringExtra("loadurl");
		webView.setOnScrollChangedCallback(new ScrollListener(this));
		// An exception while enabling JavaScript or loading the page is ignored, and the screen
		// stays open without that page.
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(url);
		} catch (Exception e) {
		}
		bottomButton.setOnClickListener(new ProtoClickListener(this));
	}
}
