/*
 * Sends multipart POST requests to an API and hands each outcome to a PostHandler, with an
 * optional JSON response cache. A doPost or doPostWithCache call goes through doThread, which
 * validates the request, checks the cache and network state, and records the request in the task
 * collection from HttpThread. It then runs postMethod on the HttpThread pool. postMethod builds
 * and sends the request, maps the HTTP and JSON status into a PostResult, and sendMsg wraps that
 * result in a Message for the handler. The get*ByKey helpers read single fields from a response
 * string afterwards.
 */
package com.dalvario.dgq.httpclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.AccurateUtil;
import com.dalvario.dgq.widget.CProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Http新请求数据接口
 */
public class HttpPostV2 {
	long endTimes;
	long startTime;
	String hostUrl_V1 = BaseConst.DALVARIO_API_URL_V1;// HTTP请求地址
	Context ctx;
	JsonCache jsonCache;
	/**
	 * One progress dialog per instance, shared by all its requests: it is shown only when not
	 * already visible, and it is removed when a request that asked for it finishes.
	 */
	private CProgressDialog mDialog;
	/**
	 * 请求任务集合
	 */
	private Hashtable<String, Integer> taskCollection;
	private ExecutorService threadPool;
	public ApiParamsV2 apiParamsV2;

	/**
	 * The task collection and pool come from HttpThread and are not created here, so HttpThread
	 * decides whether separate instances share deduplication and threads.
	 */
	public HttpPostV2(Context ctx) {
		this.ctx = ctx;
		jsonCache = JsonCache.getInstance(this.ctx);
		mDialog = new CProgressDialog(this.ctx);
		this.taskCollection = HttpThread.getTaskCollection();
		this.threadPool = HttpThread.getThreadPool();
		this.apiParamsV2 = new ApiParamsV2();
	}

	public void doPost(ApiRequest apiRequest, HttpPostListener httpListener) {
		PostHandler phandler = new PostHandler(httpListener);
		doThread(apiRequest, false, phandler, httpListener, null);
	}

	public void doPost(ApiRequest apiRequest, HttpPostListener httpListener,
			boolean isAd) {
		PostHandler phandler = new PostHandler(httpListener);
		doThread(apiRequest, false, phandler, httpListener, null);
	}

	/**
	 * 有缓存的Post请求
	 * 
	 * @param apiRequest
	 *            Http请求数据对象
	 * @param httpListener
	 *            HTTP请求监听器
	 */
	public void doPostWithCache(ApiRequest apiRequest,
			HttpPostWithCacheListener httpListener) {
		// With this entry point, httpListener may also receive OnHttpOnLineCache or
		// OnHttpOfflineCache, either before the network result or instead of it.
		PostHandler phandler = new PostHandler(httpListener);
		doThread(apiRequest, true, phandler, null, httpListener);
	}

	/**
	 * 启动任务方法
	 * 
	 * @param apiRequest
	 *            Http请求数据对象
	 * @param if_cache
	 *            是否保存缓存
	 * @param handler
	 *            消息处理对象
	 */
	private void doThread(final ApiRequest apiRequest, boolean if_cache,
			PostHandler handler, HttpPostListener httpListener,
			HttpPostWithCacheListener httpWithCacheListener) {
		// Rejects a null request, a null or empty data string or a null host before anything else.
		// From doPostWithCache, httpListener is null, so the error goes to the cache listener,
		// which is also an HttpPostListener.
		if (apiRequest == null || apiRequest.getData() == null
				|| apiRequest.getData().equals("") || (apiRequest.getHostUrl() == null)) {
			HttpPostListener errorListener = httpListener != null ? httpListener
					: httpWithCacheListener;
			errorListener.OnHttpError(-500, "请求参数有误", "");
			return;
		}
		apiRequest.setSaveCache(if_cache);
		// The key depends only on the data string, so two requests with equal data but different
		// hosts or attachments share one cache entry and one in-flight slot.
		final String md5Key = MD5.MD5_32(apiRequest.getData());// 保存本次线程的唯一标识
		boolean ntOK = BaseContext.isNetworkConnected(ctx);
		String fileCache = "";
		// With caching and no network, the cached text is returned if present, otherwise -500.
		// With a network, any cached text is delivered at once and the network request still
		// follows, so the caller can get two results.
		if (apiRequest.isSaveCache()) {// 存在缓存的状况
			fileCache = jsonCache.getFileCache(md5Key);
			if (ntOK == false) {// 无网
				// 获取本地缓存
				if (fileCache != null) {
					httpWithCacheListener.OnHttpOfflineCache(0, "无网缓存获取成功",
							fileCache);
					return;
				} else {
					httpWithCacheListener.OnHttpError(-500, "网络连接失败", "");
					return;

				}
			} else {// 有网
				if (fileCache != null) {
					httpWithCacheListener.OnHttpOnLineCache(0, "有网缓存获取成功",
							fileCache);
				}
			}
		} else {// 不存在缓存的情况
			// Without caching, being offline is reported at once and nothing is queued.
			if (ntOK == false) {
				httpListener.OnHttpError(-500, "网络连接失败", "");
				return;
			}
		}
		// 若该线程正在运行不需要再次进行下载
		if (taskCollection.containsKey(md5Key)) {
			return;
		} else {
			taskCollection.put(md5Key, 0);
		}
		if (apiRequest.isShowDialog()) {// 判断是否显示对话框
			// A null or empty dialog message is replaced with the default text before the dialog
			// is shown.
			if (apiRequest.getDialogMsg() == null) {
				apiRequest.setDialogMsg("小丸子全力上传中…");
			} else if (apiRequest.getDialogMsg().length() == 0) {
				apiRequest.setDialogMsg("小丸子全力上传中…");
			}
			if ((mDialog != null) && (!mDialog.isShowing())) {
				mDialog.loadDialog(apiRequest.getDialogMsg(), false);
			}
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					PostResult postResult = postMethod(apiRequest);
					if (postResult != null) {
						sendMsg(handler, postResult.getStatus(),
								postResult.getResultMsg(),
								postResult.getResultData());
					}
				} catch (HttpException e) {
					sendMsg(handler, -500, "请求失败", "");
					return;
				} finally {
					// 线程执行完毕后，将该线程删除
					taskCollection.remove(md5Key);
					// Together with the key removal above, this runs on every exit path, so a
					// failed request neither blocks a repeat with equal data nor leaves its dialog
					// open.
					if (apiRequest.isShowDialog()) {
						if ((mDialog != null) && (mDialog.isShowing())) {
							mDialog.removeDialog();
						}
					}
				}

			}
		};
		threadPool.execute(runnable);
	}

	/**
	 * 发送消息
	 * 
	 * @param handler
	 * @param resultCode
	 * @param resultMsg
	 * @param resultObject
	 */
	private void sendMsg(Handler handler, int resultCode, String resultMsg,
			Object resultObject) {
		// A null handler drops the result. The code and message travel in the bundle under
		// "status" and "msg", and obj stays null when no object is given.
		if (handler == null) {
			return;
		} else {
			Bundle bundle = new Bundle();
			Message msgObj = new Message();
			if (resultObject != null) {
				msgObj.obj = resultObject;
			}
			bundle.putInt("status", resultCode);
			bundle.putString("msg", resultMsg);
			msgObj.setData(bundle);
			handler.sendMessage(msgObj);
		}
	}

	/**
	 * 提取json串指定字符
	 * 
	 * @param Jsondata
	 * @return
	 */
	public String getJsonObject(Object Jsondata, String reString) {
		// Returns null when Jsondata is null or is not valid JSON. For valid JSON without the key,
		// optString yields an empty string. Example: {"msg":"ok"} with key msg gives "ok".
		String returnData = null;
		if (Jsondata != null) {
			try {
				JSONObject jsonObject = new JSONObject(Jsondata.toString());
				returnData = jsonObject.optString(reString);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return returnData;
	}

	/**
	 * 提取json串指定字符
	 * 
	 * @param Jsondata
	 * @return
	 */
	public int getValueByKey(Object Jsondata, String reString) {
		// Yields 0 for null input, unparsable text, or a missing or non-numeric key, so these
		// cannot be told apart from a real zero. Example: {"status":3} with key status gives 3.
		int returnValue = 0;
		if (Jsondata == null) {
			returnValue = 0;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(Jsondata.toString());
				returnValue = jsonObject.optInt(reString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}

	/**
	 * 提取json串指定字doule类型
	 * 
	 * @param Jsondata
	 * @return
	 */
	public double getDoubleByKey(Object Jsondata, String reString) {
		double returnValue = 0d;
		if (Jsondata == null) {
			returnValue = 0d;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(Jsondata.toString());
				// optDouble gives NaN for a missing key, and that value still passes through
				// AccurateUtil.getDouble1Bit. A parse failure leaves 0.
				returnValue = jsonObject.optDouble(reString);
				returnValue = AccurateUtil.getDouble1Bit(returnValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}

	/**
	 * Http请求方法,其中data字符串不能为空
	 * 
	 * @param apiRequest
	 *            Http请求实体对象
	 * @throws HttpException
	 */
	private synchronized PostResult postMethod(ApiRequest apiRequest)
			throws HttpException {

		HttpClient client = null;
		PostResult postResult = new PostResult();
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both timeouts are 30000 ms: up to 30 seconds to connect, and up to 30 seconds of silence
		// while reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);// 设置请求超时时间
		HttpConnectionParams.setSoTimeout(httpParams, 30000);// 设置等待数据超时时间
		// A new client is made per call and shut down in the finally block, so each request uses
		// its own connection.
		client = new DefaultHttpClient(httpParams);
		int resultCode = -500;
		String resultMsg = "系统错误";
		try {
			HttpPost httppost = new HttpPost(apiRequest.getHostUrl());
			httppost.setHeader("Cookie", "PHPSESSID=" + BaseApp.getSession());
			httppost.setHeader("Connection", "Keep-Alive");// 设置保持连接
			httppost.addHeader("accept-encoding", "gzip");// 设置Gzip压缩
			MultipartEntity entity = new MultipartEntity();
			// Five UTF-8 text parts always go out: data, a fresh reqKey, sign, usrid and time.
			entity.addPart("data",
					new StringBody(apiRequest.getData(), Charset.forName(HTTP.UTF_8)));
			entity.addPart(
					"reqKey",
					new StringBody(this.getReqKey(), Charset
							.forName(HTTP.UTF_8)));
			entity.addPart(
					"sign",
					new StringBody(apiRequest.getSign(), Charset
							.forName(HTTP.UTF_8)));
			entity.addPart(
					"usrid",
					new StringBody(apiRequest.getUsrid(), Charset
							.forName(HTTP.UTF_8)));
			entity.addPart(
					"time",
					new StringBody(apiRequest.getTime(), Charset
							.forName(HTTP.UTF_8)));

			if (apiRequest.getAudioPath() != null) {// 语音附件，只传一个
				FileBody fileBody = new FileBody(new File(
						apiRequest.getAudioPath()), "audio/*");
				entity.addPart("audio", fileBody);
			}
			// Each entry needs an imageName, which becomes the part name, and an imagePath. A
			// missing key makes toString() throw, and the outer catch turns that into the -500
			// network message.
			if (apiRequest.getImageUrlList() != null) {//图片附件
				for (int i = 0; i < apiRequest.getImageUrlList().size(); i++) {
					Map<String, Object> hMap = apiRequest.getImageUrlList()
							.get(i);
					String imageName = hMap.get("imageName").toString();// 对应的KEY名称
					String imagePath = hMap.get("imagePath").toString();
					FileBody fileBody = new FileBody(new File(imagePath), "image/*");
					entity.addPart(imageName, fileBody);
				}
			}

			httppost.setEntity(entity);// 提交格式
			HttpResponse resp = client.execute(httppost);
			int respCode = resp.getStatusLine().getStatusCode();
			InputStream inInputStream = null;
			// Any failure while opening the body stream is swallowed, which leaves the stream null
			// when it reaches Gzip.gunzip.
			try {
				inInputStream = resp.getEntity().getContent();
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			// 是否采用Gzip压缩
			Header ceHeader = resp.getFirstHeader("Content-Encoding");
			// isGzip is true only when a Content-Encoding header exists and its value starts with
			// gzip.
			boolean isGzip = false;
			if (ceHeader != null) {
				String ce = ceHeader.getValue();
				if (ce.startsWith("gzip")) {
					isGzip = true;
				}
			}
			String outString = Gzip.gunzip(inInputStream, isGzip);
			// An empty or null body ends the request with -500 and empty data, whatever the HTTP
			// status was.
			if ((outString == null) || (outString.equals(""))) {
				resultCode = -500;
				resultMsg = "系统错误,无数据响应";
				postResult.setStatus(resultCode);
				postResult.setResultMsg(resultMsg);
				postResult.setResultData("");
				return postResult;
			}
			outString = formatString(outString);
			String resultData = outString;
			// Only a 200 response is parsed. getInt and getString throw when status or msg is
			// missing, which ends in the outer catch as -500.
			if (respCode == 200) {	
				JSONObject jsonObject = new JSONObject(outString);
				resultCode = jsonObject.getInt("status");
				resultMsg = jsonObject.getString("msg");
				switch (resultCode) {					
				// -4 logs out and breaks out of the switch, so control falls to the final lines:
				// the caller gets -4, the server's msg and empty data.
				case -4:// 登录过期或有效期
					BaseApp.userBaseInfos.Logout();
					break;
				case 0:
					postResult.setStatus(resultCode);
					postResult.setResultMsg(resultMsg);
					postResult.setResultData(resultData);
					String fileName="";
					// The whole response text is cached under the data key only when caching was
					// requested and the JSON has a data field. doThread reads this entry back
					// through getFileCache.
					if (apiRequest.isSaveCache() && jsonObject.has("data")) {// 需要保存缓存，并且有data的时候才保存缓存
						fileName = MD5.MD5_32(apiRequest.getData());
						// 保存缓存的操作
						jsonCache.saveFile2Cache(fileName, resultData);
					} else {
						jsonCache.delCacheFile(fileName);
					}					
					return postResult;
				default:
					if (outString != null) {
						resultData = outString;
					} else {
						resultData = "";
					}
					postResult.setStatus(resultCode);
					postResult.setResultMsg(resultMsg);
					postResult.setResultData(resultData);
					return postResult;
				}
			} else {
				// Non-200 codes map as 404 to -404, 408 to -408, 500 to -500, and anything else to
				// -200, with the response text still passed as data. Example: a 503 gives -200
				// with its body.
				switch (respCode) {
				case 404:
					resultCode = -404;
					resultMsg = "请求失败";
					break;
				case 408:
					resultCode = -408;
					resultMsg = "请求超时";
					break;
				case 500:
					resultCode = -500;
					resultMsg = "服务错误";
					break;
				default:
					resultCode = -200;
					resultMsg = "连接失败";
					break;
				}
				postResult.setStatus(resultCode);
				postResult.setResultMsg(resultMsg);
				postResult.setResultData(resultData);
				return postResult;
			}
		} catch (Exception e) {
			// Parsing, I/O and timeout failures all end here with -500 and empty data.
			resultCode = -500;
			resultMsg = "小丸子一直在努力，网络实在不给力！";
			postResult.setStatus(resultCode);
			postResult.setResultMsg(resultMsg);
			postResult.setResultData("");
			return postResult;
		} finally {
			client.getConnectionManager().shutdown();
		}
		postResult.setStatus(resultCode);
		postResult.setResultMsg(resultMsg);
		postResult.setResultData("");
		return postResult;
	}

	/**
	 * 过滤bom头
	 */
	public String formatString(String message) {
		// Removes every U+FEFF character anywhere in the text, not only a leading one. If the
		// replacement fails, the text is returned unchanged.
		if (message != null) {
			try {
				message = message.replaceAll("\uFEFF", "");// zero width
															// no-break space
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
		}
		return message;
	}

	/**
	 * 获取reqKey
	 * 
	 * @return
	 */
	private String getReqKey() {
		// Passes the current time in milliseconds through DES.encrypt_str, so calls made in
		// different milliseconds get different keys.
		String reqKey = DES.encrypt_str(System.currentTimeMillis() + "");
		return reqKey;

	}

}
