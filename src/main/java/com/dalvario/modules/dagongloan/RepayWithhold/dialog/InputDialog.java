/*
 * Dialog showing the given layout that, once shown, can set its window height to a fraction of the
 * screen height.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * 填写说明的弹框：显示给定的布局，高为屏幕高的 sizeRatio，点外面关闭。
 */
public class InputDialog extends Dialog {

	private final Activity activity;
	/**
	 * Defaults to 0, and then show() leaves the window height as it is.
	 */
	private float sizeRatio;

	public InputDialog(Activity activity, int layoutId) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		setCanceledOnTouchOutside(true);
	}

	public void setSizeRatio(float sizeRatio) {
		this.sizeRatio = sizeRatio;
	}

	@Override
	public void show() {
		super.show();
		// This is applied after super.show() on every show. For example, a screen 1920 px high and
		// a ratio of 0.6 give 1152 px.
		if (sizeRatio > 0) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * sizeRatio);
			getWindow().setAttributes(params);
		}
	}
}
