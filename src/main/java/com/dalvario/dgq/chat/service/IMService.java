/*
 * Keeps a chat socket alive as a started, unbound service. onCreate asks the server for the chat
 * host and port through Http_Post and stores a valid pair in preferences. It opens the socket
 * whenever some address is stored, even after an HTTP error. Later start commands reconnect only
 * when an address exists and SocketClient reports a connection is needed.
 */
package com.dalvario.dgq.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvario.dgq.chat.SocketClient;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.util.SharePreferenceUtil;

/**
 * 聊天服务: 保持与IM服务器的Socket连接(SocketClient)
 */
public class IMService extends Service {

	private SocketClient socketClient;
	private Http_Post http_Post;
	private SharePreferenceUtil sp;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sp = SharePreferenceUtil.getInstance(this);
		http_Post = new Http_Post(this);
		socketClient = new SocketClient(this);
		getIMServer();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 已有IM服务器地址且连接断开时重新连接
		if (!sp.getValue("IMDefineIP", "").equals("") && socketClient.isNeedConn()) {
			socketClient.reConn();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate and the lookup again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		socketClient.close();
		socketClient.Destroy();
		super.onDestroy();
	}

	/**
	 * 通过10001号接口取出IM服务器的IP和端口, 然后连接
	 */
	private void getIMServer() {
		String textJsonParam = new APItxtParams(this).getTextParam10001();
		http_Post.doPost(textJsonParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int id, String message, Object result) {
				if (id >= 0) {
					String defineIP = http_Post.getJsonObject(result, "ip");
					int definePort = http_Post.getValueByKey(result, "port");
					// Only a non-empty ip with a positive port replaces the saved pair; otherwise
					// the earlier saved address is kept and used.
					if (!defineIP.equals("") && definePort > 0) {
						sp.setValue("IMDefineIP", defineIP);
						sp.setValue("IMDefinePort", definePort);
					}
				}
				if (!sp.getValue("IMDefineIP", "").equals("")) {
					socketClient.open();
				}
			}

			@Override
			public void OnHttpError(int error, String msg, Object result) {
				if (!sp.getValue("IMDefineIP", "").equals("")) {
					socketClient.open();
				}
			}
		});
	}
}
