/*
 * Records microphone audio to AMR files and plays files by path. Each recording needs ready(),
 * then start(), then stop(). ready() builds a new recorder and a new time-stamped name, and stop()
 * releases that recorder, so every recording needs a fresh ready(). getFilePath() and
 * deleteOldFile() use the latest name.
 */
package com.dalvario.dgq.chat;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 录音与播放: 录成AMR文件, 按文件路径播放
 */
public class AudioRecorder implements RecordStrategy {

	private MediaRecorder recorder;
	private MediaPlayer player;
	private String fileFolder = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/dgq/voice";
	private String fileName;
	private boolean isRecording = false;

	@Override
	public void ready() {
		File file = new File(fileFolder);
		if (!file.exists()) {
			file.mkdirs();
		}
		fileName = String.valueOf(System.currentTimeMillis());
		recorder = new MediaRecorder();
		recorder.setOutputFile(getFilePath());
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}

	@Override
	public void start() {
		if (!isRecording) {
			try {
				recorder.prepare();
				recorder.start();
				// The flag is set only after prepare and start succeed, so after a failed prepare,
				// stop() and getAmplitude() do nothing.
				isRecording = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void stop() {
		if (isRecording) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				recorder.release();
				isRecording = false;
			}
		}
	}

	@Override
	public void deleteOldFile() {
		File file = new File(getFilePath());
		file.delete();
	}

	@Override
	public double getAmplitude() {
		if (!isRecording) {
			return 0;
		}
		return recorder.getMaxAmplitude();
	}

	@Override
	public String getFilePath() {
		return fileFolder + "/" + fileName + ".amr";
	}

	@Override
	public void playAudio(String filePath) {
		// Any earlier playback is stopped and released first, so at most one player exists.
		stopAudio();
		try {
			player = new MediaPlayer();
			player.setDataSource(filePath);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopAudio() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
	}
}
