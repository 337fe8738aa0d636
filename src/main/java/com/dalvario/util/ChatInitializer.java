/*
 * A lazily created singleton that holds the application context; start asks Android to start
 * IMService.
 */
package com.dalvario.util;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.chat.service.IMService;

/**
 * 登录或注册后开始聊天: 启动聊天服务
 */
public class ChatInitializer {
	private static ChatInitializer instance;
	private Context context;

	private ChatInitializer(Context context) {
		// Keeping the application context means the singleton never holds on to an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized ChatInitializer getInstance(Context context) {
		// A new instance replaces the old one when the caller's application context differs.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ChatInitializer(context);
		}
		return instance;
	}

	public void start() {
		context.startService(new Intent(context, IMService.class));
	}
}
