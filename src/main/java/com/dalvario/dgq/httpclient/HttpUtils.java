/*
 * Sends DES-encrypted POST requests on a pooled background thread and hands each parsed result to
 * a caller's listener through an Android Handler. doPost routes to doThread, which encrypts the
 * request and queues a task that runs postMethod. postMethod's callbacks are packed into Messages,
 * and HttpHandler unpacks them on the thread it was created on. postMethod is synchronized, so
 * requests on one instance reach the network one at a time. HTTP failures and exceptions become
 * negative status codes.
 */
package com.dalvario.dgq.httpclient;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.security.DES;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 任务执行工具类
 */
public class HttpUtils {
	/**
	 * Overwritten by every postMethod call, so after concurrent requests it holds only the latest
	 * status.
	 */
	private int Error_code = 0;
	private String Error_Msg = "";
	private String PATH = BaseConst.DALVARIO_API_URL_V1;
	/**
	 * Up to 10 tasks may run at once, but they queue on postMethod's lock for this instance.
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(10);

	/**
	 * 发送POST请求
	 * 
	 * @param textJsonParam
	 *            请求字符串
	 */
	public void doPost(String textJsonParam, HttpListener httpListener) {
		doThread(PATH, textJsonParam, httpListener);
	}

	/**
	 * 加密请求参数并在线程池中执行请求
	 * 
	 * @param hostURL
	 *            请求地址，为空时使用默认地址
	 * @param textParms
	 *            请求字符串
	 * @param httpListener
	 *            HTTP请求监听器
	 */
	private void doThread(final String hostURL, final String textParms,
			final HttpListener httpListener) {

		// Null or empty input returns silently and the listener is never called.
		if (textParms == null || textParms.equals("")) {
			return;
		}
		String _hostURL;
		if (hostURL == null || hostURL.equals("")) {
			_hostURL = PATH;
		} else {
			_hostURL = hostURL;
		}
		final String finalHost = _hostURL;
		// 结果经 HttpHandler 回到调用线程 (主线程) 再交给监听器
		final HttpHandler httpHandler = new HttpHandler(httpListener);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Encryption runs on the pool thread, not the caller's thread.
					String DES_text = DES.encrypt_str(textParms);
					// This inner listener runs on the pool thread, so it forwards through the
					// handler instead of calling the caller's listener directly.
					postMethod(finalHost, DES_text, new HttpListener() {
						@Override
						public void onHttpExecResult(int status, String msg, Object data) {
							Message message = httpHandler.obtainMessage();
							message.getData().putInt("status", status);
							message.getData().putString("msg", msg);
							message.obj = data;
							httpHandler.sendMessage(message);
						}
					});
				} catch (HttpException e) {
					// An HttpException reaching here is only printed, and the caller's listener
					// hears nothing for that request.
					e.printStackTrace();
				}
			}
		};
		threadPool.execute(runnable);
	}

	/**
	 * Http请求方法
	 * 
	 * @throws HttpException
	 */
	private synchronized Object postMethod(String hostURL, String textParms,
			HttpListener httpListener) throws HttpException {

		HttpClient client = null;
		Object resultInfo = null;
		String outString;
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both limits are 30000 ms, that is 30 seconds to connect and 30 seconds of silence while
		// reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);// 设置请求超时时间
		HttpConnectionParams.setSoTimeout(httpParams, 30000);// 设置等待数据超时时间
		client = new DefaultHttpClient(httpParams);
		try {
			HttpPost httppost = new HttpPost(hostURL);
			// The stored session id is sent as a PHPSESSID cookie with every request.
			httppost.setHeader("Cookie", "PHPSESSID=" + BaseApp.getSession());
			httppost.setHeader("Connection", "Keep-Alive");// 设置保持连接
			httppost.addHeader("accept-encoding", "gzip");// 设置Gzip压缩
			MultipartEntity entity = new MultipartEntity();
			// The body is multipart with two UTF-8 text parts, the encrypted payload "data" and
			// the per-request "reqKey".
			entity.addPart("data",
					new StringBody(textParms, Charset.forName(HTTP.UTF_8)));
			entity.addPart(
					"reqKey",
					new StringBody(this.getReqKey(), Charset
							.forName(HTTP.UTF_8)));
			httppost.setEntity(entity);// 提交格式
			HttpResponse resp = client.execute(httppost);
			int respCode = resp.getStatusLine().getStatusCode();
			if (respCode == 200) {
				outString = EntityUtils.toString(resp.getEntity());
				Header ceHeader = resp.getFirstHeader("Content-Encoding");
				// 是否采用Gzip压缩
				if ((ceHeader != null)
						&& (ceHeader.getValue().startsWith("gzip"))) {
					// Decompression is applied to the text already decoded by EntityUtils.
					outString = Gzip.gzipUnCompress(outString);
				}
				if ((outString == null) || (outString.equals(""))) {
					Error_code = -500;
					Error_Msg = "系统错误,无数据响应";
					httpListener.onHttpExecResult(Error_code, Error_Msg, null);
					return null;
				}
				// A leading U+FEFF would make JSONObject reject the text, so it is stripped first.
				outString = formatString(outString);
				JSONObject jsonObject = new JSONObject(outString);
				// A missing "status" or "msg" key throws, and the catch below reports it as -500.
				Error_code = jsonObject.getInt("status");
				Error_Msg = jsonObject.getString("msg");
				switch (Error_code) {
				case -4:// 登录过期或有效期
					// Status -4 marks the user logged out before the listener is told.
					BaseApp.userBaseInfos.setVaule("isLogin", false);
					httpListener.onHttpExecResult(Error_code, Error_Msg, outString);
					break;
				case 0:
					httpListener.onHttpExecResult(Error_code, Error_Msg,
							outString);
					break;
				// outString is non-null here, so every JSON status delivers the raw response text
				// as data.
				default:
					if (outString != null)
						resultInfo = outString;
					httpListener.onHttpExecResult(Error_code, Error_Msg,
							resultInfo);
					break;
				}
			} else {
				// Unlisted codes fall to -200, so a 403, for example, reports -200 "连接失败".
				switch (respCode) {
				case 404:
					Error_code = -404;
					Error_Msg = "请求失败";
					break;
				case 408:
					Error_code = -408;
					Error_Msg = "请求超时";
					break;
				case 500:
					Error_code = -500;
					Error_Msg = "服务错误";
					break;
				default:
					Error_code = -200;
					Error_Msg = "连接失败";
					break;
				}
				httpListener.onHttpExecResult(Error_code, Error_Msg, null);
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including timeouts and JSON errors, is reported as -500 with no data.
			Error_code = -500;
			Error_Msg = "小丸子一直在努力，网络实在不给力！";
			httpListener.onHttpExecResult(Error_code, Error_Msg, null);
			return null;
		} finally {
			// A new client is built and shut down on each call, so connections are not reused
			// between requests.
			client.getConnectionManager().shutdown();
		}
		// doThread ignores this return value, and results reach callers only through the listener.
		return outString;
	}

	private String getReqKey() {
		// The key is the current epoch milliseconds as decimal text, encrypted, so it differs for
		// each request.
		String reqKey = DES.encrypt_str(System.currentTimeMillis() + "");
		return reqKey;
	}

	/**
	 * 过滤bom头
	 */
	public String formatString(String message) {
		if (message != null) {
			// replaceAll removes every U+FEFF in the text, not only a leading one.
			message = message.replaceAll("\uFEFF", "");// zero width no-break space
		}

		return message;
	}

	/**
	 * Being static, the handler holds no reference to the enclosing HttpUtils.
	 */
	static class HttpHandler extends Handler {
		private HttpListener listener;

		/**
		 * 请求回掉接口
		 * 
		 * @param listener
		 *            参数 状态码 回调标识
		 */
		public HttpHandler(HttpListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The "status" and "msg" keys must match those written in doThread.
			int resultCode = msg.getData().getInt("status");
			String resultMsg = msg.getData().getString("msg");
			listener.onHttpExecResult(resultCode, resultMsg, msg.obj);
		}
	}

	/**
	 * HTTP请求监听接口
	 */
	public interface HttpListener {
		/**
		 * 返回Http请求结果状态
		 * 
		 * @param status
		 * @param msg
		 * @param data
		 */
		public void onHttpExecResult(int status, String msg, Object data);
	}
}
