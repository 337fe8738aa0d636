/*
 * Each timer tick posts one step of the first progress bar to the main thread, because the Timer
 * thread must not touch views. Whoever schedules the task sets the tick rate.
 */
package com.dalvario.modules.licai.lcComments;

import java.util.TimerTask;

/**
 * 收益对比的第一条进度条每 25 毫秒走一格
 */
class ProgressTimerTask extends TimerTask {
	private final ConfirmInfoActivity activity;

	ProgressTimerTask(ConfirmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBar1.incrementProgressBy(1);
			}
		});
	}
}
