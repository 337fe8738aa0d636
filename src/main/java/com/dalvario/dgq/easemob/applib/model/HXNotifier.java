/*
 * Alerts the user to incoming chat messages. When the app's process is not in the foreground,
 * onNewMsg posts or updates a single status-bar notification carrying a running count. It then
 * always asks viberateAndPlayTone for sound and vibration, which is rate limited and follows the
 * SDK's chat options. reset clears the count and removes the notification.
 */
package com.dalvario.dgq.easemob.applib.model;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * 新消息提醒: 应用在后台时发通知, 并按设置震动、响铃(两次提醒至少间隔1秒)
 */
public class HXNotifier {
	/**
	 * Every notification uses this id, so each new one replaces the previous one instead of
	 * stacking.
	 */
	protected static int notifyID = 525;

	protected Context appContext;
	protected NotificationManager notificationManager;
	/**
	 * Counts background messages since the last reset. For example, after three messages the text
	 * reads 3条新消息.
	 */
	protected int notificationNum = 0;
	/**
	 * Starts at 0, so the first alert is never throttled.
	 */
	protected long lastNotifiyTime;
	protected Ringtone ringtone = null;

	public HXNotifier(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 清空通知与计数
	 */
	public void reset() {
		notificationNum = 0;
		notificationManager.cancel(notifyID);
	}

	/**
	 * 收到新消息: 应用不在前台时发通知栏消息, 并提醒
	 */
	public synchronized void onNewMsg(EMMessage message) {
		if (!isAppRunningForeground()) {
			notificationNum++;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
					.setSmallIcon(appContext.getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(appContext.getApplicationInfo().loadLabel(
							appContext.getPackageManager()))
					.setContentText(notificationNum + "条新消息");
			notificationManager.notify(notifyID, builder.build());
		}
		viberateAndPlayTone(message);
	}

	/**
	 * 按聊天设置震动、响铃
	 */
	public void viberateAndPlayTone(EMMessage message) {
		// Alerts within 1000 ms of the last one are dropped. The timestamp is updated before the
		// options check, so even a disabled alert restarts the window.
		if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
			return;
		}
		lastNotifiyTime = System.currentTimeMillis();
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if (!options.getNotificationEnable()) {
			return;
		}
		if (options.getNoticedByVibrate()) {
			Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
			// The pattern is wait 0 ms, vibrate 180, pause 80, vibrate 120. The -1 plays it once
			// without repeating.
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
		if (options.getNoticedBySound()) {
			// The ringtone is looked up once and reused. getRingtone can return null, hence the
			// check below, and a tone that is still playing is not restarted.
			if (ringtone == null) {
				Uri notificationUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
			}
			if (ringtone != null && !ringtone.isPlaying()) {
				ringtone.play();
			}
		}
	}

	private boolean isAppRunningForeground() {
		ActivityManager am = (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// No process list counts as background, so the notification gets posted.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process named after the package is checked, and only IMPORTANCE_FOREGROUND
			// counts as foreground. A visible but not foreground process still gets a
			// notification.
			if (process.processName.equals(appContext.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
