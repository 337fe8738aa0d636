/*
 * Process-wide singleton holding at most one MediaPlayer. play stops and releases any previous
 * player before building a new one, prepares it synchronously and starts it; any failure releases
 * the half-built player. On completion the player is released before the single listener is told,
 * so isPlaying already returns false inside onPlayComplete.
 */
package com.dalvario.app.factorybeauty;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放参赛语音（本地文件或网络地址），同一时间只放一段；放完告诉 PlayListener
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener {

	public interface PlayListener {
		/** 放完了 */
		void onPlayComplete();
	}

	private static VoicePlayer instance;
	private MediaPlayer mediaPlayer;
	private PlayListener playListener;

	public static synchronized VoicePlayer getInstance() {
		if (instance == null) {
			instance = new VoicePlayer();
		}
		return instance;
	}

	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}

	public void play(String path) {
		stop();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(path);
			// prepare blocks the calling thread until the source is ready, which for a network
			// address can take noticeable time.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void stop() {
		if (mediaPlayer != null) {
			try {
				// stop throws IllegalStateException in some player states; catching it lets
				// release still run and the field be cleared.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
		if (playListener != null) {
			playListener.onPlayComplete();
		}
	}
}
