/*
 * Timer task that posts a refreshOrder call to the main looper, because Timer runs it on a
 * background thread and views belong to the main thread.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/** 催审核提交两秒后在主线程重新取订单 */
class RefreshTask extends TimerTask {

	private final ExamineView view;

	RefreshTask(ExamineView view) {
		this.view = view;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				view.refreshOrder();
			}
		});
	}
}
