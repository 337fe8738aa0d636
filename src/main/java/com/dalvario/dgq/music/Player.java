/*
 * Keeps one MediaPlayer for all songs: playUrl reuses it and prepares synchronously before start,
 * and stop releases it so the next playUrl builds a fresh one.
 */
package com.dalvario.dgq.music;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 发帖页试听音乐用的播放器：playUrl 开始播放一首网络歌曲，pauseOrPlay 暂停/继续，stop 停止并释放。
 * mediaPlayer 在第一次 playUrl 之前为 null。
 */
public class Player {
	public MediaPlayer mediaPlayer;

	public void playUrl(String url) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			// reset puts a reused player back into the idle state that setDataSource requires.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pauseOrPlay() {
		if (mediaPlayer == null) {
			return;
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
