/*
 * Each run measures how long the recording has gone, reads the recorder's peak amplitude, sends
 * both to TimerHandler as a tick, and schedules itself again one second later.
 */
package com.dalvario.app.factorybeauty.view;

/**
 * 录音中每秒一次：把已录秒数和当前音量交给 TimerHandler，再排下一次
 */
final class RecordTimerTask implements Runnable {

	private final SoundRecordingActivity activity;

	RecordTimerTask(SoundRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Elapsed time comes from the wall clock and is truncated: 2.9 s gives 2, so the first
		// tick shows 0.
		int seconds = (int) ((System.currentTimeMillis() - activity.recordStartTime) / 1000);
		int amplitude = 0;
		try {
			if (activity.recorder != null) {
				amplitude = activity.recorder.getMaxAmplitude();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.obtainMessage(TimerHandler.MSG_TICK, seconds, amplitude).sendToTarget();
		// The task keeps reposting itself, so it runs until this runnable is removed from the
		// handler.
		activity.handler.postDelayed(this, 1000);
	}
}
