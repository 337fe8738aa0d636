/*
 * Turns notification button broadcasts into messages for the music player Handler kept in
 * BaseApp's data table.
 */
package com.dalvario.dgq.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 音乐通知栏按钮：action 为 "pause" 时暂停/继续播放，为 "close" 时停止播放并关闭通知。
 * 通过 PlayerService 放在数据表中的 musicPlayerHandler 通知播放器。
 */
public class BaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		BaseApp baseApp = BaseApp.getInstance();
		Object object = baseApp.getDataTable("musicPlayerHandler", false);
		// Nothing happens when the intent has no action extra or the stored object is missing or
		// is not a Handler.
		if (action == null || !(object instanceof Handler)) {
			return;
		}
		Handler musicPlayerHandler = (Handler) object;
		if (action.equals("pause")) {
			// "pause" sends message 1 and "close" sends message 2; any other action is ignored.
			musicPlayerHandler.sendEmptyMessage(1);
		} else if (action.equals("close")) {
			musicPlayerHandler.sendEmptyMessage(2);
			if (baseApp.notificationManager != null) {
				baseApp.notificationManager.cancelAll();
			}
		}
	}
}
