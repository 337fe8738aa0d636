/*
 * Sends form-encoded POST requests to the app's server on a shared thread pool and delivers the
 * parsed JSON reply on the main thread. post() captures the stored session, request() builds the
 * body and Cookie header and returns the raw text, and post() maps any failure to status -500 with
 * a null reply. setSession() stores the value under PHPSESSID in shared preferences for later
 * requests to send.
 */
package com.dalvario.app.net;

import android.os.Handler;
import android.os.Looper;

import com.activeandroid.Cache;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.util.SharePreferenceUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 记加班的服务器请求：表单 POST 到 http://JJB_HOST/jjb/...，带登录后的会话 Cookie；
 * 回复为 {"status":..,"msg":..,"data":..}，在主线程交给 Callback。网络失败时 status 为 -500。
 */
public class JjbApi {

	public interface Callback {
		/**
		 * @param reply 整个回复，网络失败时为 null
		 */
		void onResult(int status, String msg, JSONObject reply);
	}

	/**
	 * A cached pool gives each concurrent request its own worker and reuses idle ones, so slow
	 * requests do not queue.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/** 登录后服务器给的会话：应用只有一个会话，打工圈的请求也带着它（PHPSESSID） */
	public static String getSession() {
		return BaseApp.getSession();
	}

	public static void setSession(String session) {
		// Null is stored as an empty string, which request() reads as no session and so sends no
		// Cookie header.
		SharePreferenceUtil.getInstance(Cache.getContext()).setValue("PHPSESSID",
				session == null ? "" : session);
		BaseApp.userBaseInfos.initUserInfo();
	}

	public static void post(final String path, final Map<String, String> params,
			final Callback callback) {
		// Captured on the calling thread, so a later setSession() does not change this request's
		// cookie.
		final String session = getSession();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status;
				String msg;
				JSONObject reply = null;
				try {
					// An exception from connecting, an HTTP error status making getInputStream()
					// throw, or a non-JSON body all end in the catch; a missing status field reads
					// as -1.
					reply = new JSONObject(request(path, params, session));
					status = reply.optInt("status", -1);
					msg = reply.optString("msg", "");
				} catch (Exception e) {
					status = -500;
					msg = "网络连接失败";
				}
				final int s = status;
				final String m = msg;
				final JSONObject r = reply;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResult(s, m, r);
						}
					}
				});
			}
		});
	}

	static String request(String path, Map<String, String> params, String session)
			throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Null values go out as empty strings; e.g. {version=1.2} becomes version=1.2, and
			// pairs follow the map's iteration order.
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + AppConfig.JJB_HOST
				+ path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		if (session.length() > 0) {
			conn.setRequestProperty("Cookie", "PHPSESSID=" + session);
		}
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return new String(out.toByteArray(), "UTF-8");
	}
}
