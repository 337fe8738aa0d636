/*
 * Broadcast receiver for incoming calls. It acts only while the SDK helper reports a logged-in
 * user; it then reads the from and type extras and writes a debug log line.
 */
package com.dalvario.dgq.easemob.hxchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.hxchat.JLLHXSDKHelper;

/**
 * 呼叫广播接收者
 * 
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(JLLHXSDKHelper.getInstance().isLogined()){
			intent.getStringExtra("from");
			intent.getStringExtra("type");
			EMLog.d("CallReceiver", "app received a incoming call");
		}
	}

}
