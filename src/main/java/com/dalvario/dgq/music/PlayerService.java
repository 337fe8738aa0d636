/*
 * Plays one network audio stream in a background service and reflects its state in an ongoing
 * notification and a local broadcast. onCreate builds the player, registers a call-state listener,
 * and stores a Handler in the application's data table under "musicPlayerHandler". Other code
 * sends that handler what 0 with a MusicInfo to start a track, 1 to toggle pause, or 2 to stop.
 * playUrl resets the player and prepares it asynchronously, and onPrepared starts playback. Each
 * status change goes through setMusicUI, and a one-second timer copies the playback position into
 * a private SeekBar.
 */
package com.dalvario.dgq.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseReceiver;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.ImageUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:播放器PlayerService
 */
public class PlayerService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {
	private BaseApp baseApp;
	/**
	 * stopPlayer sets this to null; playUrl and pauseOrPlay recreate it through initPlayer when
	 * they find it null.
	 */
	public MediaPlayer mediaPlayer; // 媒体播放器
	/* 定时器 */
	private Timer mTimer = new Timer();

	/**
	 * Created in onCreate and published through the application's data table, so components
	 * outside the service can drive playback by message code.
	 */
	private Handler musicPlayerHandler;
	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Never placed in a layout. It holds the buffering percentage as secondary progress and the
	 * scaled position, and the timer checks its pressed state before updating it.
	 */
	private SeekBar seekBar;
	private MusicInfo musicInfo;
	/**
	 * Set only when a call interrupts playback, so a return to idle resumes only music this
	 * service paused.
	 */
	private boolean musicIsPause = false;

	/* 定时器任务：播放中且未拖动进度条时刷新进度 */
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer != null) {
				boolean isPlaying = false;
				try {
					isPlaying = mediaPlayer.isPlaying();
				} catch (IllegalStateException e) {
					// isPlaying throws IllegalStateException in the error or released state; the
					// player is then swapped for a fresh one configured by initPlayer, so prepared
					// and buffering callbacks still fire for it.
					mediaPlayer = null;
					initPlayer();
				}
				// Position updates go through handler so that the SeekBar is changed on the main
				// thread, not on the timer thread.
				if (isPlaying && !seekBar.isPressed()) {
					handler.sendEmptyMessage(0);
				}
			}
		}
	};

	/**
	 * Builds a fresh player on the music stream, with this service as the buffering and prepared
	 * listener. The completion listener set here restarts the same track, so playback loops.
	 */
	private void initPlayer() {
		// 实例化
		mediaPlayer = new MediaPlayer();
		// 设置播放类型
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// 设置缓冲监听
		mediaPlayer.setOnBufferingUpdateListener(this);
		// 设置播放准备监听
		mediaPlayer.setOnPreparedListener(this);

		// 播放结束后重新开始播放
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCreate() {
		try {
			baseApp = (BaseApp) getApplication();
			createPhoneListener();

			mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
			seekBar = new SeekBar(getApplicationContext());
			// 初始化播放器
			initPlayer();
			// Code 0 needs a MusicInfo in obj and runs playUrl on a new thread; code 1 toggles
			// pause and play; code 2 stops and releases the player; other codes are ignored.
			musicPlayerHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						if (msg.obj != null) {
							// Stored before playback starts, so setMusicUI can label the
							// notification with this track once onPrepared fires.
							musicInfo = (MusicInfo) msg.obj;
							new Thread(new Runnable() {
								@Override
								public void run() {
									String musicUrl = musicInfo.getSongLink();
									playUrl(musicUrl);
								}
							}).start();
						}
						break;
					case 1:
						pauseOrPlay();
						break;
					case 2:
						stopPlayer();
						break;
					default:
						break;
					}
				};
			};
			baseApp.setDataTable("musicPlayerHandler", musicPlayerHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置定时器
		mTimer.schedule(timerTask, 0, 1000);
		// The timer fires at once and then every 1000 ms until it is cancelled in onDestroy.
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Starts the current player and returns null, so binders get no interface to this service;
		// onUnbind later stops and releases the player.
		play();
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		stopPlayer();
		return super.onUnbind(intent);
	}

	public void play() {
		mediaPlayer.start();
	}

	// 播放网络音乐
	public void playUrl(String videoUrl) {
		// Null or empty URLs are ignored. reset returns the player to idle so that setDataSource
		// is allowed even mid-track; prepareAsync returns at once and onPrepared starts playback.
		// Exceptions are only printed.
		try {
			if (null == videoUrl || videoUrl.equals("")) {
				return;
			}
			if (mediaPlayer == null) {
				initPlayer();
			}
			/* 重置多媒体 */
			mediaPlayer.reset();
			/* 设置数据源 */
			mediaPlayer.setDataSource(videoUrl);
			// 异步准备播放
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isPlay() {
		if (mediaPlayer == null) {
			return false;
		} else {
			return mediaPlayer.isPlaying();
		}
	}

	/**
	 * Branches on isPlaying: a playing player is paused, any other is started, and the matching
	 * status goes to setMusicUI. Any exception is swallowed.
	 */
	public void pauseOrPlay() {
		try {
			if (mediaPlayer == null) {
				initPlayer();
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				setMusicUI(MusicPlayerStatus.pause);
			} else {
				mediaPlayer.start();
				setMusicUI(MusicPlayerStatus.playing);
			}
		} catch (Exception e) {
		}
	}

	public void pausePlayer() {
		mediaPlayer.pause();
	}

	/**
	 * Does nothing when the player is already gone. Reporting stop makes setMusicUI skip
	 * rebuilding the notification.
	 */
	public void stopPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			setMusicUI(MusicPlayerStatus.stop);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Runs once prepareAsync completes, so this start is what makes playUrl audible.
		mp.start();
		setMusicUI(MusicPlayerStatus.playing);
		Log.e("mediaPlayer", "onPrepared");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setMusicUI(MusicPlayerStatus.pause);
		Log.e("mediaPlayer", "onCompletion");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent runs from 0 to 100, and the SeekBar's default max is also 100, so it maps
		// directly.
		seekBar.setSecondaryProgress(percent);
		mediaPlayer.getDuration();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (mediaPlayer != null) {
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				if (duration > 0) {
					// Scales the position into the SeekBar range. With max 100, position 30000 ms
					// and duration 120000 ms, the result is 100 * 30000 / 120000 = 25. A duration
					// of 0 or less is skipped.
					long pos = seekBar.getMax() * position / duration;
					seekBar.setProgress((int) pos);
				}
			}
		};
	};

	/**
	 * Order matters here: the status is stored on musicInfo before showCustomView runs, because
	 * showCustomView reads it to choose the icon.
	 */
	private void setMusicUI(MusicPlayerStatus musicPlayerStatus) {
		baseApp.setMusicPlayerStatus(musicPlayerStatus);
		if (musicInfo != null) {
			musicInfo.setMusicPlayerStatus(musicPlayerStatus);
		}
		if (musicPlayerStatus != MusicPlayerStatus.stop) {
			NotificationManager notificationManager = showCustomView(musicInfo);
			BaseApp.getInstance().notificationManager = notificationManager;
		}
		// 发送广播
		Intent intent = new Intent("music_status");
		// The intent carries no extras, so receivers must read the status back from the
		// application.
		mLocalBroadcastManager.sendBroadcast(intent);
	}

	private NotificationManager showCustomView(MusicInfo musicInfo) {
		// 一个自定义的通知布局
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.dgq_music_notification);
		remoteViews.setTextViewText(R.id.title_title, musicInfo.getArtistName());
		remoteViews.setTextViewText(R.id.title_music_name,
				musicInfo.getSongName());
		final Bitmap musicBitmap;
		// A paused track shows the play icon and any other status shows the pause icon, so the
		// button offers the opposite of the current state.
		if (musicInfo.getMusicPlayerStatus() == MusicPlayerStatus.pause) {
			musicBitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(
					R.drawable.notif_play));
			remoteViews.setImageViewBitmap(R.id.paly_pause_music, musicBitmap);
		} else {
			musicBitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(
					R.drawable.notif_pause));
			remoteViews.setImageViewBitmap(R.id.paly_pause_music, musicBitmap);

		}

		Intent reActivity = new Intent(this, MainFragmentActivity.class);
		reActivity.putExtra("tid", musicInfo.getTid());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
		// replaces its tid extra.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, reActivity,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.ll_parent, pIntent);

		Intent pauaseOrStartIntent = new Intent(this, BaseReceiver.class);
		pauaseOrStartIntent.putExtra("action", "pause");
		pauaseOrStartIntent.setAction("dgq.base.BaseReceiver");
		// The pause and close intents share action and component and differ only in extras, which
		// PendingIntent matching ignores. Request codes 0 and 1 keep them apart.
		PendingIntent pausepi = PendingIntent.getBroadcast(this, 0,
				pauaseOrStartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.paly_pause_music, pausepi);

		Intent closeIntent = new Intent(this, BaseReceiver.class);
		closeIntent.putExtra("action", "close");
		closeIntent.setAction("dgq.base.BaseReceiver");
		PendingIntent closepi = PendingIntent.getBroadcast(this, 1,
				closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.music_close, closepi);

		// 创建通知
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext());
		builder.setContent(remoteViews).setSmallIcon(R.drawable.ic_launcher_dgq)
				.setOngoing(true).setTicker(musicInfo.getSongName());
		Notification notification = builder.build();
		BaseApp.getInstance().notification = notification;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 用notify方法通知用户生成标题栏消息通知
		if (notification != null) {
			// The fixed id 1 makes each call replace the previous notification rather than add
			// another.
			notificationManager.notify(1, notification);
		}
		return notificationManager;
	}

	/** 通过TelephonyManager注册 来电广播监听 */
	public void createPhoneListener() {
		// 1.获取 TelephonyManager 系统服务
		TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		// 2.通过 TelephonyManager 注册 手机 响铃状态
		// LISTEN_CALL_STATE 电话状态监听
		tm.listen(new OnePhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Ringing or an active call pauses playing music and sets musicIsPause. Returning to idle
	 * toggles playback back on only when that flag is set, then clears it.
	 */
	class OnePhoneStateListener extends PhoneStateListener {
		// 3.重写 onCallStateChanged 系统响铃后的 状态
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: // 响铃状态
				try {
					if (isPlay()) {
						musicIsPause = true;
						pauseOrPlay();
					}
				} catch (Exception e) {
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机状态：某人正在通话
				try {
					if (isPlay()) {
						musicIsPause = true;
						pauseOrPlay();
					}
				} catch (Exception e) {
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE: // 初始状态
				try {
					if (musicIsPause) {
						musicIsPause = false;
						pauseOrPlay();
					}
				} catch (Exception e) {
				}
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
}
