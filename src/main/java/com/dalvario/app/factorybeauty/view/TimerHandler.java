/*
 * Handles RecordTimerTask ticks on the main thread: arg1 is the elapsed seconds, shown through
 * formatTime, and arg2 is the raw amplitude, turned into a volume for both wave views.
 */
package com.dalvario.app.factorybeauty.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 录音计时：显示已录时长 (mm:ss)，声波随音量 (分贝) 起伏
 */
final class TimerHandler extends Handler {

	static final int MSG_TICK = 1;

	private final SoundRecordingActivity activity;

	TimerHandler(SoundRecordingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_TICK) {
			return;
		}
		activity.timerText.setText(SoundRecordingActivity.formatTime(msg.arg1));
		// Example: an amplitude of 100 gives 20 × log10(100) = 40. Values of 1 or less give 0,
		// which also avoids log10(0), whose result is negative infinity.
		int volume = msg.arg2 > 1 ? (int) (20 * Math.log10(msg.arg2)) : 0;
		activity.voiceLine.setVolume(volume);
		activity.voiceLine2.setVolume(volume);
	}
}
