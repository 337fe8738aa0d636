/*
 * When playback finishes on the recording page, switches the button back to the play icon and
 * shows the recorded length in seconds, for example 12 as 12".
 */
package com.dalvario.app.factorybeauty.view;

import com.dalvario.app.factorybeauty.VoicePlayer;
import com.dalvario.dgq.R;

/**
 * 录音页的语音放完：按钮变回播放，显示录音时长
 */
final class PlayerCallback implements VoicePlayer.PlayListener {

	private final SoundRecordingActivity activity;

	PlayerCallback(SoundRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayComplete() {
		activity.playButton.setImageResource(R.drawable.fac_spund_play);
		activity.timerText.setText(activity.recordSeconds + "\"");
	}
}
