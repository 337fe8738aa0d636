/*
 * A started, unbound service whose every start returns START_STICKY, so the system recreates it
 * after killing it.
 */
package com.dalvario.util.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 提醒广播拉起的后台服务, 被杀后由系统重新拉起
 */
public class LocalService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
