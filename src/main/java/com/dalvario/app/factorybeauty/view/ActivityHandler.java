/*
 * Relays upload progress messages to the contest activity on the main thread; only what 223 does
 * anything, which hides the loading dialog, and every other code is ignored.
 */
package com.dalvario.app.factorybeauty.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 七牛上传的进度消息：222 一个文件传完，223 取上传凭证失败（QiNiuManager 已提示原因），收起加载框
 */
final class ActivityHandler extends Handler {

	private final FactoryBeautyActivity activity;

	ActivityHandler(FactoryBeautyActivity activity) {
		// Bound to the main looper, so dismissLoading touches views on the UI thread whichever
		// thread sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 223) {
			activity.dismissLoading();
		}
	}
}
