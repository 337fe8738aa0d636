/*
 * Records a voice clip while the record button is held, then lets the user play it back, discard
 * and record again, or return it to the caller. A touch listener drives a MediaRecorder that
 * writes to one fixed AMR file and starts a timer task on the handler. stopRecording and
 * deleteRecording share the filePath and recordSeconds state that playback and saving read. An
 * existing clip passed in the launching Intent starts the screen in playback mode instead.
 */
package com.dalvario.app.factorybeauty.view;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.factorybeauty.VoicePlayer;
import com.dalvario.app.factorybeauty.model.BeautyPhoto;
import com.dalvario.app.factorybeauty.voiceline.VoiceLineView;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;

import java.io.File;
import java.io.IOException;

/**
 * 录音
 */
public class SoundRecordingActivity extends CustomBaseActivity implements
		View.OnClickListener {
	private TextView descText;
	VoiceLineView voiceLine, voiceLine2;
	ImageView playButton, recordButton;
	TextView timerText;
	private Button completeButton;
	long recordStartTime;
	private long recordStopTime;
	/**
	 * Whole seconds of the current clip; it is shown on the timer and returned as the duration,
	 * and deleteRecording resets it to 0.
	 */
	int recordSeconds;
	private BeautyPhoto soundPhoto;
	private String soundDir;
	MediaRecorder recorder;
	private VoicePlayer audioPlayer;
	/**
	 * An empty string means no clip is held; deleteRecording restores this value after deleting
	 * the file.
	 */
	private String filePath = "";
	private ScaleAnimation zoomInAnim,zoomOutAnim;
	boolean cancelled;
	Handler handler = new TimerHandler(this);
	/**
	 * Posted on handler one second after recording starts, and removed in stopRecording and on
	 * ACTION_CANCEL.
	 */
	Runnable timerTask = new RecordTimerTask(this);

	@Override
	protected final int getLayoutResId() {
		return R.layout.sound_recording_activity;
	}

	@Override
	protected final void loadData() {
		voiceLine = (VoiceLineView) findView(R.id.voicLine);
		voiceLine2 = (VoiceLineView) findView(R.id.voicLine2);
		playButton = (ImageView) findView(R.id.sound_play);
		recordButton = (ImageView) findView(R.id.sound_strat);
		timerText = (TextView) findView(R.id.timer);
		descText = (TextView) findView(R.id.sound_tv_desc);
		completeButton = (Button) findView(R.id.fac_sound_comp);
		// All recordings go under this folder on external storage, which is created on first use
		// if missing.
		this.soundDir = (Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/AsRecrod/Sounds/");
		File soundDirFile = new File(this.soundDir);
		if (!soundDirFile.exists()) {
			soundDirFile.mkdirs();
		}
		this.audioPlayer = VoicePlayer.getInstance();
		this.audioPlayer.setPlayListener(new PlayerCallback(this));
		// Both scale around the view's centre, and fillAfter keeps the end size: zoomIn returns a
		// button from 80% to full size, and zoomOut shrinks the record button while it is pressed.
		this.zoomInAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomInAnim.setDuration(200);
		zoomInAnim.setFillAfter(true);
		this.zoomOutAnim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		zoomOutAnim.setDuration(300);
		zoomOutAnim.setFillAfter(true);
	}

	@Override
	protected final void initViews() {
		// Relies on the views bound in loadData. A local path is preferred over a network path,
		// and either one opens the screen in playback mode with the complete button disabled until
		// the user records again.
		soundPhoto = (BeautyPhoto) getIntent().getSerializableExtra("SOUNDURL");
		recordButton.setOnTouchListener(new RecordTouchListener());
		playButton.setOnClickListener(this);
		descText.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		if (soundPhoto != null) {
			if (!TextUtils.isEmpty(soundPhoto.localPath)) {
				this.recordButton.setVisibility(View.GONE);
				this.playButton.setVisibility(View.VISIBLE);
				this.recordSeconds = soundPhoto.duration;
				this.timerText.setText(soundPhoto.duration + "\"");
				this.filePath = soundPhoto.localPath;
				this.descText.setText("重新录制");
				this.descText
						.setBackgroundResource(R.drawable.fac_sound_tv_bg);
				this.completeButton.setBackgroundColor(Color.parseColor("#E6E6E6"));
				completeButton.setClickable(false);
				completeButton.setBackgroundResource(R.drawable.btn_no_click_bg);
			} else if (!TextUtils.isEmpty(soundPhoto.networkPath)) {
				this.recordButton.setVisibility(View.GONE);
				this.playButton.setVisibility(View.VISIBLE);
				this.timerText.setText(soundPhoto.duration + "\"");
				this.recordSeconds = soundPhoto.duration;
				this.filePath = soundPhoto.networkPath;
				this.descText.setText("重新录制");
				this.descText
						.setBackgroundResource(R.drawable.fac_sound_tv_bg);
				this.completeButton.setBackgroundResource(R.drawable.btn_no_click_bg);
				completeButton.setClickable(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sound_play:// 播放录音
			// The play button toggles: stopping resets the timer text to the clip length, and
			// starting plays filePath through the shared VoicePlayer.
			if (this.audioPlayer.isPlaying()) {
				playButton.setImageResource(R.drawable.fac_spund_play);
				this.audioPlayer.stop();
				timerText.setText(recordSeconds + "\"");
			} else {
				this.audioPlayer.play(this.filePath);
				playButton.setImageResource(R.drawable.fac_spund_stop);
			}
			break;
		case R.id.sound_tv_desc:// 重新录制
			if (VoicePlayer.getInstance().isPlaying()) {
				VoicePlayer.getInstance().stop();
			}
			// Re-recording first stops playback, then deletes the old file and clears the state,
			// and returns the UI to the hold-to-talk prompt.
			completeButton.setClickable(true);
			deleteRecording();
			this.recordButton.setVisibility(View.VISIBLE);
			recordButton.setImageResource(R.drawable.ic_lfac_luyin);
			recordButton.startAnimation(zoomInAnim);
			playButton.clearAnimation();
			playButton.setVisibility(View.GONE);
			descText.setText("你可以发一段语音\n可以帮你获得更多投票");
			timerText.setText("按住说话");
			timerText.setTextColor(Color.parseColor("#666666"));
			completeButton.setBackgroundResource(R.drawable.sound_wancheng_select);
			break;
		case R.id.fac_sound_comp:// 保存录音
			// Only a file that still exists is returned; after deleteRecording filePath is "", so
			// this shows the toast instead.
			if (!new File(filePath).exists()) {
				this.showShortToast("你还没录制语音呢");
			} else {
				BeautyPhoto photo = new BeautyPhoto();
				photo.name = "002";
				photo.duration = recordSeconds;
				photo.localPath = filePath;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("BEAUTYPHOTO", photo);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	final class RecordTouchListener implements View.OnTouchListener {
		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			// Always returns true so the view keeps receiving the UP and CANCEL events that follow
			// a DOWN.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 开始录音
				recordButton.setVisibility(View.VISIBLE);
				playButton.clearAnimation();
				playButton.setVisibility(View.GONE);
				voiceLine.setVisibility(View.VISIBLE);
				voiceLine2.setVisibility(View.VISIBLE);
				recordButton.setImageResource(R.drawable.ic_lfac_luyin_pre);
				recordButton.startAnimation(zoomOutAnim);
				// The name is fixed, so every new recording overwrites the previous file.
				filePath = (soundDir + getSoundTag() + ".amr");
				if (recorder != null) {
					recorder.reset();
				} else {
					recorder = new MediaRecorder();
				}
				// MediaRecorder needs this order: source, then output format, then the file and
				// encoder, then prepare and start.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setOutputFile(filePath);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// A failed prepare is ignored here; start then throws, and recordStartTime = 0
				// marks the attempt as failed.
				try {
					recorder.prepare();
				} catch (IOException e) {
				}
				try {
					recorder.start();
					recordStartTime = System.currentTimeMillis();
					timerText.setText(formatTime(0));
					handler.postDelayed(timerTask, 1000);
				} catch (Exception e) {
					recordStartTime = 0;
				}
				break;
			case MotionEvent.ACTION_UP:// 停止录音
				if (!cancelled) {
					recordStopTime = System.currentTimeMillis();
					// For example, start at 1000 ms and stop at 4500 ms give 3 seconds; a failed
					// start gives 0, so stopRecording treats the clip as too short.
					recordSeconds = recordStartTime > 0
							? (int) ((recordStopTime - recordStartTime) / 1000) : 0;
					stopRecording();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture drops the recorder without stopping it, leaving filePath
				// pointing at whatever was written.
				handler.removeCallbacks(timerTask);
				if (recorder != null) {
					recorder.release();
					recorder = null;
					System.gc();
				}
				recordButton.setImageResource(R.drawable.ic_lfac_luyin);
				break;
			}
			return true;
		}
	}

	public static String getSoundTag() {
		return "jjbsound";
	}

	public final void stopRecording() {
		voiceLine.setVisibility(View.GONE);
		voiceLine2.setVisibility(View.GONE);
		// Clips under one second are deleted with a hint; longer ones switch the UI to playback.
		if (recordSeconds > 0) {
			recordButton.setImageResource(R.drawable.ic_lfac_luyin);
			AlphaAnimation alpha = new AlphaAnimation(1.0f,0.0f);
			recordButton.startAnimation(alpha);
			recordButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
			playButton.startAnimation(zoomInAnim);
			timerText.setText(recordSeconds + "\"");
			// Only the label is capped at 30; recordSeconds keeps the real length that gets
			// returned.
			if(recordSeconds>30){
				timerText.setText("30\"");
			}
			timerText.setTextColor(Color.parseColor("#F47876"));
			descText.setText("重新录制");
			descText.setBackgroundResource(R.drawable.fac_sound_tv_bg);
		} else {
			recordButton.setImageResource(R.drawable.ic_lfac_luyin);
			recordButton.startAnimation(zoomInAnim);
			deleteRecording();

			Toast.makeText(SoundRecordingActivity.this, "录音时间太短，长按开始录音",
					Toast.LENGTH_SHORT).show();
		}
		try {
			// MediaRecorder.stop throws when no audio was captured, which happens when start
			// failed; that case restores the record UI and asks for microphone permission.
			recorder.stop();
		} catch (Exception e) {
			recordButton.startAnimation(zoomInAnim);
			recordButton.setVisibility(View.VISIBLE);
			timerText.setText(formatTime(0));
			voiceLine.setVisibility(View.GONE);
			voiceLine2.setVisibility(View.GONE);
			Toast.makeText(SoundRecordingActivity.this, "请开启录音权限", Toast.LENGTH_LONG)
					.show();
			recordButton.setImageResource(R.drawable.ic_lfac_luyin);
		}
		handler.removeCallbacks(timerTask);
		// The recorder is always released here, so the next ACTION_DOWN creates a new one.
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
			System.gc();
		}
	}

	private void deleteRecording() {
		recordSeconds = 0;
		// On success the path is cleared; if delete throws, filePath keeps its old value.
		if (!"".equals(filePath)) {
			try {
				new File(filePath).delete();
				filePath = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Formats as mm:ss below one hour, otherwise hh:mm:ss: 75 gives "01:15", 3725 gives
	 * "01:02:05", 360000 or more gives "99:59:59", and 0 or less gives "00:00".
	 */
	public static String formatTime(int seconds) {
		String str;
		if (seconds <= 0)
			str = "00:00";
		else {
			int i = seconds / 60;
			if (i < 60) {
				int j = seconds % 60;
				str = padTwo(i) + ":" + padTwo(j);
			} else {
				int k = i / 60;
				if (k > 99)
					return "99:59:59";
				int m = i % 60;
				int n = seconds - k * 3600 - m * 60;
				str = padTwo(k) + ":" + padTwo(m) + ":" + padTwo(n);
			}
		}
		return str;
	}

	private static String padTwo(int value) {
		// Pads 0–9 to two digits, for example 7 becomes "07"; negative and larger values are
		// returned unchanged.
		if ((value >= 0) && (value < 10))
			return "0" + Integer.toString(value);
		return String.valueOf(value);
	}
}
