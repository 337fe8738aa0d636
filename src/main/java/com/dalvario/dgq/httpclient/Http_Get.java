/*
 * Performs an HTTP GET with URL-encoded query parameters on a new thread and returns the response
 * text to a listener through HttpGetHandler. doGet builds the handler on the calling thread.
 * doHttpRequest runs on the background thread and reads the body line by line. sendMsg packs the
 * status, message and text into a Message for that handler.
 */
package com.dalvario.dgq.httpclient;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HTTP get异步请求工具类
 * 
 */
public class Http_Get {
	/**
	 * Http get请求方法，返回jsonString
	 * 
	 * @param url
	 *            请求的地址
	 * @param params
	 *            请求参数
	 * @param httpGetListener
	 *            Http请求监听接口
	 */
	public void doGet(final String url, final List<NameValuePair> params,
			HttpGetListener httpGetListener) {
		// The handler binds to the caller's Looper, so doGet must be called from a thread that has
		// one, such as the main thread. Results arrive on that thread.
		HttpGetHandler handler = new HttpGetHandler(httpGetListener);
		new Thread() {
			public void run() {
				doHttpRequest(url, params, handler);
			}
		}.start();

	}

	private void doHttpRequest(String url, List<NameValuePair> params,
			Handler handler) {

		DefaultHttpClient httpClient;
		HttpEntity httpEntity;
		InputStream is = null;
		String out = "";

		try {
			httpClient = new DefaultHttpClient();
			// 转码参数
			String query = URLEncodedUtils.format(params, "UTF-8");
			// 请求网址和参数
			url = url + "?" + query;
			Log.i("GETurl", url);
			// 根据请求网址实例化HttpGet
			HttpGet httpGet = new HttpGet(url);

			// 得到请求响应对象
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 从响应对象获取实体对象
			httpEntity = httpResponse.getEntity();
			// A response without an entity leaves the stream null.
			if (httpEntity != null) {
				// 从实体对象获取流内容
				is = httpEntity.getContent();
			}

		} catch (UnsupportedEncodingException e) {
			sendMsg(handler, -200, "请求失败", null);
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			sendMsg(handler, -200, "请求失败", null);
			e.printStackTrace();

		} catch (IOException e) {
			sendMsg(handler, -200, "请求失败", null);
			e.printStackTrace();

		}

		// Each line is read without its terminator and gets "\n" appended, so "a\r\nb" arrives as
		// "a\nb\n". The status is 0 for any HTTP status code, because the code is never checked.
		try {
			// 将信息流转化成BufferedReader以便于获取信息
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// 利用StringBuilder来获取网络信息
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			// 得到字符串信息
			out = sb.toString();
			sendMsg(handler, 0, "请求成功", out);
		} catch (Exception e) {
			e.printStackTrace();
			sendMsg(handler, -500, "系统错误", out);
		}
	}

	private void sendMsg(Handler handler, int resultCode, String resultMsg,
			Object resultObject) {
		if (handler == null) {
			return;
		} else {
			Log.i("httpResult", "Error_code:" + resultCode + "Error_Msg:"
					+ resultMsg);
			Bundle bundle = new Bundle();
			Message msgObj = new Message();
			// obj is set even when null, and the bundle keys are the status and msg keys that
			// HttpGetHandler reads.
			msgObj.obj = resultObject;
			bundle.putInt("status", resultCode);
			bundle.putString("msg", resultMsg);
			msgObj.setData(bundle);
			handler.sendMessage(msgObj);
		}
	}

	static class HttpGetHandler extends Handler {
		private HttpGetListener listener;

		/**
		 * 请求回掉接口
		 * 
		 * @param listener
		 *            参数 状态码 回调标识
		 */
		public HttpGetHandler(HttpGetListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int resultCode = msg.getData().getInt("status");
			String resultMsg = msg.getData().getString("msg");
			listener.OnHttpGetResult(resultCode, resultMsg, msg.obj);
		}
	}

	/**
	 * HTTP get请求结果监听接口
	 */
	public interface HttpGetListener {
		/**
		 * 返回Http请求结果状态
		 * 
		 * @param status
		 * @param msg
		 * @param data
		 */
		public void OnHttpGetResult(int status, String msg, Object data);
	}

}
