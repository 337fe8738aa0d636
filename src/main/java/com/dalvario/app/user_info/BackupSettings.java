package com.dalvario.app.user_info;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.dgq.base.BaseApp;

/**
 * 备份与提醒设置（user_remind_info）：提醒开关和时间 "HH:mm"、同步开关、自动备份和只用 Wi-Fi。
 * 改动在 commit() 时写入。
 */
class BackupSettings {

	static final String PREFERENCE_NAME = "user_remind_info";

	final Context context;
	private final SharedPreferences preferences;
	private boolean remindOn;
	private String remindTime;
	private boolean syncOn;
	private boolean autoBackup;
	private boolean wifiOnly;

	BackupSettings() {
		context = BaseApp.getAppContext();
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		remindOn = preferences.getBoolean("REMIND_ON", false);
		remindTime = preferences.getString("REMIND_TIME", "");
		syncOn = preferences.getBoolean("SYNC_ON", true);
		autoBackup = preferences.getBoolean("AUTO_BACKUP", true);
		wifiOnly = preferences.getBoolean("WIFI_ONLY", false);
	}

	boolean isRemindOn() {
		return remindOn;
	}

	/** 提醒时间 "HH:mm"，没设置过为 "" */
	String getRemindTime() {
		return remindTime;
	}

	void setRemind(boolean on, String time) {
		remindOn = on;
		remindTime = time;
	}

	boolean isSyncOn() {
		return syncOn;
	}

	void setSync(boolean on) {
		syncOn = on;
	}

	boolean isWifiOnly() {
		return wifiOnly;
	}

	void setBackup(boolean auto, boolean wifiOnly) {
		this.autoBackup = auto;
		this.wifiOnly = wifiOnly;
	}

	void commit() {
		preferences.edit().putBoolean("REMIND_ON", remindOn).putString("REMIND_TIME", remindTime)
				.putBoolean("SYNC_ON", syncOn).putBoolean("AUTO_BACKUP", autoBackup)
				.putBoolean("WIFI_ONLY", wifiOnly).commit();
	}
}
