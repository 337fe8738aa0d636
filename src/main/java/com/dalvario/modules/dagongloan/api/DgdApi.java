/*
 * Sends every loan-module request to the server on a small background pool and hands back the
 * reply's status, msg and data on the main thread. post sends form fields and upload adds one file
 * as multipart; both go through send, which reads the session, runs request on a worker thread,
 * parses the reply, and posts the callback. request builds the body, writes it, and reads the
 * whole response as UTF-8 text.
 */
package com.dalvario.modules.dagongloan.api;

import android.os.Handler;
import android.os.Looper;

import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.base.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打工贷的服务器请求：POST 到 http://DGD_HOST/dgd/...，带记加班登录后的会话 Cookie；
 * 回复为 {"status":..,"msg":..,"data":..}，在主线程交给 Callback。网络失败时 status 为 -500。
 */
public class DgdApi {

	/**
	 * Called on the main thread once per request; status is -500 when the request or JSON parsing
	 * failed, otherwise the server's value, or -1 if the reply had none.
	 */
	public interface Callback {
		/**
		 * @param data 回复中的 data（JSONObject / JSONArray / 值），没有时为 null
		 */
		void onResult(int status, String msg, Object data);
	}

	/**
	 * Two worker threads, so at most two requests run at once and the rest wait in the executor's
	 * queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Results are posted here so callbacks run on the main thread and may touch views.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void post(String path, Map<String, String> params, Callback callback) {
		send(path, params, null, null, callback);
	}

	/** 上传一个文件（表单字段 file） */
	public static void upload(String path, Map<String, String> params, File file, Callback callback) {
		send(path, params, "file", file, callback);
	}

	private static void send(final String path, final Map<String, String> params,
			final String fileField, final File file, final Callback callback) {
		// The session is read on the caller's thread before queuing, so the request carries the
		// session current at call time.
		final String session = JjbApi.getSession();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status;
				String msg;
				Object data = null;
				try {
					// Any exception lands in the catch and becomes status -500, whether from the
					// network, an HTTP error status, or a body that is not a JSON object.
					JSONObject reply = new JSONObject(request(path, params, fileField, file, session));
					status = reply.optInt("status", -1);
					msg = reply.optString("msg", "");
					data = reply.opt("data");
				} catch (Exception e) {
					status = -500;
					msg = "网络连接失败";
				}
				final int s = status;
				final String m = msg;
				// JSON null for "data" becomes Java null, so callers need only one null check.
				final Object d = data == JSONObject.NULL ? null : data;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// With a null callback the result is simply dropped.
						if (callback != null) {
							callback.onResult(s, m, d);
						}
					}
				});
			}
		});
	}

	static String request(String path, Map<String, String> params, String fileField, File file,
			String session) throws Exception {
		// A plain POST to AppConfig.DGD_HOST with the path appended; connect and read timeouts are
		// both 30 seconds.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + AppConfig.DGD_HOST
				+ path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// The cookie header is sent only when the session is non-empty.
		if (session.length() > 0) {
			conn.setRequestProperty("Cookie", "PHPSESSID=" + session);
		}
		byte[] body;
		// Form branch: {page=1, size=10} becomes "page=1&size=10", with each key and value
		// URL-encoded and a null value sent as empty; the order follows the map's iteration order.
		if (file == null) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			body = form.toString().getBytes("UTF-8");
		} else {
			// Multipart branch: the boundary comes from the current time, each field becomes its
			// own part, the file part is labelled image/jpeg whatever its content, and the closing
			// boundary ends with "--".
			String boundary = "----dgd" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Map.Entry<String, String> e : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
		}
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		// HttpURLConnection throws here for HTTP error statuses, which send turns into -500.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		conn.disconnect();
		return new String(out.toByteArray(), "UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[4096];
		int n;
		// Copies until read signals the end of the stream; both streams stay open for the caller
		// to close.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
