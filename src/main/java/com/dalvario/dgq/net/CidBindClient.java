/*
 * Runs each GET on a new background thread with 30 second connect and read timeouts and the
 * session cookie. It posts the outcome back to the main thread through a shared Handler, so
 * callbacks may touch views.
 */
package com.dalvario.dgq.net;

import android.os.Handler;
import android.os.Looper;

import com.dalvario.dgq.base.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 GET 请求: 后台线程取 url (带登录的 PHPSESSID), 结果在主线程交给回调
 */
public class CidBindClient {

	/** 请求的结果 */
	public interface Callback {
		/** 服务器的回复 (JSON 文本) */
		void onSuccess(String result);

		/** 网络出错 */
		void onFailure(String message);
	}

	/**
	 * Bound to the main looper, so it can be created from any thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void request(final String url, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = get(url);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				} catch (final IOException e) {
					// Only an IOException reaches onFailure, always with the same fixed message;
					// this covers a malformed url and a non-200 status.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure("网络连接失败");
						}
					});
				}
			}
		}).start();
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Cookie", "PHPSESSID=" + BaseApp.getSession());
		try {
			// Any final status other than 200 becomes an IOException before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is gathered in 4096-byte chunks and decoded as UTF-8, whatever charset the
			// server declares.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
