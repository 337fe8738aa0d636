/*
 * Timer task that, on its first run, cancels its own Timer so it never fires again, then enables
 * the upload button and gives it the red background.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.os.Handler;
import android.os.Looper;

import com.dalvario.dgq.R;

import java.util.Timer;
import java.util.TimerTask;

/** 提示显示后，上传按钮可用即停止 */
class PhotoPollTask extends TimerTask {

	private final UpdateEmployeeActivity activity;
	private final Timer timer;

	PhotoPollTask(UpdateEmployeeActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		timer.cancel();
		// Views may only be touched on the main thread, and Timer runs its tasks on a background
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				activity.updateButton.setEnabled(true);
				activity.updateButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
			}
		});
	}
}
