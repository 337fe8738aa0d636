/*
 * Sends JSON text, optionally with one audio file and several images, as a multipart POST on a
 * background pool, and hands the server's status, message and body to a listener through a
 * handler. Every public doPost and doPostWithCache overload fills in defaults and ends in
 * doThread. doThread checks connectivity, serves a cached copy when caching is requested, drops a
 * request whose parameters are already in flight, shows the loading dialog and queues a task. That
 * task encrypts the parameters, calls postMethod, and always clears the in-flight entry and the
 * dialog. Cache files and in-flight entries share one key: the MD5 of the unencrypted parameter
 * string.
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
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.widget.CProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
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
import org.json.JSONObject;

/**
 * 请求返回：<br>
 * status 0为请求成功。<br>
 * status -4为登录失效，退出登录。<br>
 * status -500为网络错误或请求失败。<br>
 * 
 */
public class Http_Post {
	/**
	 * Used for the connectivity check, and also passed to JsonCache and the progress dialog.
	 */
	Context ctx;
	/**
	 * Default target for the overloads that take no URL; doThread also falls back to the same
	 * constant when it is given a null or empty URL.
	 */
	private java.lang.String PostURL = BaseConst.DALVARIO_API_URL_V1;;
	int outCount = 0;
	
	/**
	 * Holds response bodies keyed by the parameter MD5. Only doThread reads it, and only
	 * postMethod writes or deletes entries, after a status 0 reply.
	 */
	JsonCache jsonCache;
	/**
	 * Created once per instance, so overlapping requests on the same instance share one dialog.
	 */
	private CProgressDialog mDialog;
	// 线程池任务列表(存储当前正在请求的任务，防止重复请求)
	private Hashtable<String, Integer> taskCollection;
	// 异步任务
	private ExecutorService threadPool;
	long startTime,endTimes;
	/**
	 * The in-flight table and the pool come from HttpThread rather than being created here, so
	 * duplicate suppression covers every request that uses that same table.
	 */
	public Http_Post(Context ctx) {
		this.ctx = ctx;
		jsonCache=JsonCache.getInstance(ctx);
	    this.mDialog = new CProgressDialog(ctx);
	    this.taskCollection = HttpThread.getTaskCollection();
	    this.threadPool = HttpThread.getThreadPool();
	}

	/**
	 * 只有文字的post 请求
	 * 
	 * @param hostURL
	 *            （请求地址）
	 * @param postParms
	 *            (请求的参数 字符串)
	 * @param postListener
	 *            (接受 的接口)
	 */
	public void doPost(String hostURL, String postParms,
			HttpPostListener postListener) {
		// Null audio, null images and no dialog mean that only the text parts are sent.
		doPost(hostURL, postParms, null, null, false, "", postListener);
	}

	/**
	 * 只有文字（json字符串)的post 请求 ,请求地址为默认,主请求地址
	 * 
	 * @param postParms
	 *            (请求的参数 字符串)
	 * @param postListener
	 *            （结果接口）
	 */
	public void doPost(String postParms, HttpPostListener postListener) {
		doPost(PostURL, postParms, null, null, false, "", postListener);
	}

	/**
	 * 只有文字（json字符串)的post 请求,请求地址为默认,主请求地址
	 * 
	 * @param postParms
	 *            （请求的json字符串）
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param postListener
	 *            （数据结果 ）
	 */
	public void doPost(String postParms,
			boolean isShowDialog, String dialogMsg ,HttpPostListener postListener) {
		doPost(PostURL, postParms, null, null,isShowDialog, dialogMsg,postListener);
	}

	/**
	 * 有文字（json字符串)和图片的post请求，请求地址为默认,主请求地址
	 * 
	 * @param postParms
	 *            （请求的json字符串）
	 * @param imageUrlList
	 *            （图片路径 集合 如果为null则只有文字的请求）
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param dialogMsg
	 *            （加载数据中，显示的文字。isShowDialog为true时才有效）
	 * @param postListener
	 *            （数据结果 ）
	 */
	public void doPost(String postParms,
			List<Map<String, Object>> imageUrlList, boolean isShowDialog ,String dialogMsg ,HttpPostListener postListener) {
		doPost(PostURL, postParms, null, imageUrlList,isShowDialog,dialogMsg,postListener);
	}

	/**
	 * 有文字（json字符串) 、图片和音频录音的的post请求，请求地址为默认,主请求地址
	 * 
	 * @param postParms
	 *            （请求的json字符串）
	 * @param postAudioPath
	 *            （音频录音路径 null则为不上传录音）
	 * @param imageUrlList
	 *            （图片路径 集合 如果为null则只有文字的请求）
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param dialogMsg
	 *            （加载数据中，显示的文字。isShowDialog为true时才有效）
	 * @param postListener
	 *            （数据结果 ）
	 */
	public void doPost(String postParms,
			String postAudioPath, List<Map<String, Object>> imageUrlList,
			boolean isShowDialog, String dialogMsg, HttpPostListener postListener) {
		doPost(PostURL, postParms, postAudioPath, imageUrlList,isShowDialog,dialogMsg,postListener);
	}

	/**
	 * 有文字（json字符串) 、图片和音频录音的的post请求 ,URL地址自行输入
	 * 
	 * @param PostUrl
	 *            （请求地址）
	 * @param postParms
	 *            (请求的json字符串)
	 * @param postAudioPath
	 *            (音频录音路径 null则为不上传录音)
	 * @param imageUrlList
	 *            (图片路径 集合 如果为null则只有文字的请求)
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param postListener
	 *            (数据结果)
	 */
	public void doPost(String PostUrl, String postParms,
			String postAudioPath, List<Map<String, Object>> imageUrlList,
			boolean isShowDialog, String dialogMsg, HttpPostListener postListener) {
		// A new handler per call binds the result to this listener. The cache listener argument is
		// null, so on this path doThread may call only postListener.
		PostHandler handler = new PostHandler(postListener);
		doThread(PostUrl, postParms, postAudioPath, imageUrlList, false,
				isShowDialog, dialogMsg,handler, postListener, null);
	}

	// ================下面 返回 缓存数据 ============================
	/**
	 * 只有文字的post 请求,返回缓存数据，请求地址为默认,主请求地址
	 * 
	 * @param postParms
	 *            (请求的参数 字符串)
	 * @param postWithCacheListener
	 *            （结果接口）
	 */
	public void doPostWithCache(String postParms, HttpPostWithCacheListener postWithCacheListener) {
		doPostWithCache(PostURL, postParms, null, null, false, "", postWithCacheListener);
	}
	
	/**
	 * 只有文字（json字符串)的post 请求 ,请求地址为默认,主请求地址，返回缓存数据
	 * 
	 * @param postParms
	 *            （请求的json字符串）
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param postWithCacheListener
	 *            （数据结果 ）
	 */
	public void doPostWithCache(String postParms,
			boolean isShowDialog, String dialogMsg ,HttpPostWithCacheListener postWithCacheListener) {
		doPostWithCache(PostURL, postParms, null, null,isShowDialog, dialogMsg,postWithCacheListener);
	}

	
	/**
	 *有文字（json字符串)和图片的post请求，请求地址为默认,主请求地址，返回缓存数据
	 * 
	 * @param postParms
	 *            （请求的json字符串）
	 * @param imageUrlList
	 *            （图片路径 集合 如果为null则只有文字的请求）
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param dialogMsg
	 *            （加载数据中，显示的文字。isShowDialog为true时才有效）
	 * @param postWithCacheListener
	 *            （数据结果 ）
	 */
	public void doPostWithCache(String postParms,
			List<Map<String, Object>> imageUrlList, boolean isShowDialog ,String dialogMsg ,HttpPostWithCacheListener postWithCacheListener) {
		doPostWithCache(PostURL, postParms, null, imageUrlList,isShowDialog,dialogMsg,postWithCacheListener);
	}

	/**
	 * 有文字（json字符串)图片和音频录音的的post请求，请求地址为默认,主请求地址,返回缓存数据
	 * 
	 * @param postParms
	 *            （请求的json字符串）
	 * @param postAudioPath
	 *            （音频录音路径 null则为不上传录音）
	 * @param imageUrlList
	 *            （图片路径 集合 如果为null则只有文字的请求）
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param dialogMsg
	 *            （加载数据中，显示的文字。isShowDialog为true时才有效）
	 * @param postWithCacheListener
	 *            （数据结果 ）
	 */
	public void doPostWithCache(String postParms,
			String postAudioPath, List<Map<String, Object>> imageUrlList,
			boolean isShowDialog, String dialogMsg, HttpPostWithCacheListener postWithCacheListener) {
		doPostWithCache(PostURL, postParms, postAudioPath, imageUrlList,isShowDialog,dialogMsg,postWithCacheListener);
	}

	/**
	 * 有文字（json字符串)图片和音频录音的的post请求 ,URL地址自行输入,返回缓存数据
	 * 
	 * @param PostUrl
	 *            （请求地址）
	 * @param postParms
	 *            (请求的json字符串)
	 * @param postAudioPath
	 *            (音频录音路径 null则为不上传录音)
	 * @param imageUrlList
	 *            (图片路径 集合 如果为null则只有文字的请求)
	 * @param isShowDialog
	 *            （是否显示数据加载中 默认不显示，true为显示默认文字为小丸子全力上传中）
	 * @param dialogMsg
	 *            （加载数据中，显示的文字。isShowDialog为true时才有效）
	 * @param postWithCacheListener
	 *            (数据结果)
	 */
	public void doPostWithCache(String PostUrl, String postParms,
			String postAudioPath, List<Map<String, Object>> imageUrlList,
			boolean isShowDialog, String dialogMsg , HttpPostWithCacheListener postWithCacheListener) {
		// saveCache true makes doThread read the file cache first and lets postMethod update it
		// later. postListener is null here, so only the cache listener may be called.
		PostHandler handler = new PostHandler(postWithCacheListener);
		doThread(PostUrl, postParms, postAudioPath, imageUrlList, true,
				isShowDialog, dialogMsg,handler, null, postWithCacheListener);
	}


	/**
	 * doPost 和 doPostWithCache 实现方法
	 * 
	 * @param postParms
	 *            (请求的json字符串)
	 * @param postAudioPath
	 *            (音频录音路径 null则为不上传录音)
	 * @param imageUrlList
	 *            (图片路径 集合 如果为null则只有文字的请求)
	 * @param saveCache
	 *            (为ture，则存文件)
	 * @param isShowDialog
	 *            (为ture，则显示Loading框)
	 * @param dialogMsg
	 * 			     (Load显示的字,为空则默认字)
	 * @param postHandler
	 *            (把结果发送给监听接口的Handler)
	 * @param postListener
	 *            (请求结果的接口)
	 * @param postWithCacheListener
	 *            (缓存数据的结果接口)
	 */
	private void doThread(String hostURL, String textParms,	String audioPath, List<Map<String, Object>> imageUrlList, boolean saveCache,
			boolean isShowDialog, String dialogMsg, PostHandler postHandler, HttpPostListener postListener, HttpPostWithCacheListener postWithCacheListener) {
		// Null or empty parameters end the call silently: no listener is invoked, even when
		// offline.
		if (textParms == null || textParms.equals("")) {
			return;
		}
		// The hash is taken before encryption, so the same text always maps to the same cache file
		// and the same in-flight key.
		final String md5Key = MD5.MD5_32(textParms);
		final String hostUrl;
		if (hostURL == null || hostURL.equals("")) {
			hostUrl = BaseConst.DALVARIO_API_URL_V1;
		} else
			hostUrl = hostURL;
		
		// -----------------如果有缓存,则先判断网络啊.拿出来缓存-----------
		boolean ntOK = BaseContext.isNetworkConnected(ctx);

		// Cache path: when offline, it returns the cached body or a -500 error and stops. When
		// online, it delivers any cached body at once and then still fetches fresh data, so the
		// listener can be called twice.
		if (saveCache) {
			String fileCache = jsonCache.getFileCache(md5Key);
			if (!ntOK) {
				if (fileCache!=null) {
					// Offline success reports status 0 with the raw cached JSON, and no network
					// task is started.
					postWithCacheListener.OnHttpOfflineCache(0, "无网缓存获取成功", fileCache);
					return;
				}
				else {
					postWithCacheListener.OnHttpError(-500,
							"网络连接失败", "");
					return;
				}
			}else{
				// With a network, a cache hit is delivered synchronously on the calling thread
				// before the request is queued; a miss simply continues.
				if (fileCache!=null) {
					postWithCacheListener.OnHttpOnLineCache(0, "有网缓存获取成功", fileCache);
				} 
			}
		} else {
			// 判断网络，没网，返回错误。
			if (!ntOK) {
				// The non-cache path fails at once with -500 and an empty body when there is no
				// connectivity.
				postListener.OnHttpError(-500,
						"网络连接失败", "");
				return;
			}
		}
		// 如果在列队中存在，则不去请求网络获取数据
		if (taskCollection.containsKey(md5Key)) {
			return;
		}
		taskCollection.put(md5Key, 0);
		
		// 显示数据加载中。
		if (isShowDialog) {
			// Null and empty text both fall back to the default loading text.
			if (dialogMsg == null) {
				dialogMsg = "小丸子全力上传中…";
			}else if (dialogMsg.length()==0) {
				dialogMsg = "小丸子全力上传中…";
			}
			// The dialog opens only when it is not already showing, so overlapping requests on one
			// instance do not stack dialogs.
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.loadDialog(dialogMsg,false);
			}
			
		}
		// 开始获取网络数据
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
		        // Encryption runs on the worker thread, and the sign computed in postMethod covers
		        // this encrypted text, not the original.
		        String DES_text = DES.encrypt_str(textParms);// parm字符串经过DES加密
				PostResult postResult = postMethod(hostUrl, DES_text,audioPath, imageUrlList, saveCache, md5Key);
				// Every return path in postMethod yields a non-null result. Its status, message
				// and body go through the handler to the listener.
				if (postResult != null) 
					sendMsg(postHandler, postResult.getStatus(), postResult.getResultMsg(), postResult.getResultData());
				} catch (HttpException e) {
					// Only an HttpException that escapes postMethod lands here. Exceptions raised
					// while building or sending the request are already turned into a -500 result
					// inside postMethod.
					sendMsg(postHandler, -500, "请求失败", "");
					return;
				}finally{
					// Runs on every outcome, including exceptions not caught above, so the key can
					// never stay blocked. The dialog is closed whenever this call asked for one
					// and a dialog is showing.
					taskCollection.remove(md5Key);
					if (isShowDialog && mDialog!=null && mDialog.isShowing()) {
						mDialog.removeDialog();
					}
				}
			}
		};
		// The call returns right after queuing the task; results arrive later through the handler.
		threadPool.execute(run);
	}
	

	/**
	 * Puts the status under "status" and the message under "msg" in the Bundle, and the body in
	 * msg.obj. A null body leaves obj null, and a null handler sends nothing.
	 */
	private void sendMsg(Handler handler, int status, String resultMsg,
			Object resultObject) {
		if (handler != null) {
			Bundle data = new Bundle();
			Message msg = new Message();
			if (resultObject != null)
				msg.obj = resultObject;
			data.putInt("status", status);
			data.putString("msg", resultMsg);
			msg.setData(data);
			handler.sendMessage(msg);
		}

	}

	// --------------------------------------------
	// ---JSon对像转化成string-----------------------
	// --------------------------------------------
	/**
	 * 返回Json对象中 对应Key的字符串Value。
	 * 
	 * @param Jsondata
	 *            Json对象。
	 * @return 对应的字符串。错误则返回null。
	 */
	public String getJsonObject(Object Jsondata, String key) {
		// Null input or unparseable JSON returns null, while optString gives an empty string for a
		// missing key.
		String result = null;
		if (Jsondata != null) {

			try {
				JSONObject jsonObject = new JSONObject(Jsondata.toString());
				result = jsonObject.optString(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 返回Json对象中 的对应Key的Value。
	 * 
	 * @param Jsondata
	 *            Json对象。
	 * @return 对应的int值。错误则返回0。
	 */
	public int getValueByKey(Object Jsondata, String key) {
		// A result of 0 can mean null input, invalid JSON, a missing key or a real zero, and
		// callers cannot tell these apart.
		int result = 0;
		if (Jsondata == null) {
			return result;
		} else {

			try {
				JSONObject jsonObject = new JSONObject(Jsondata.toString());
				result = jsonObject.optInt(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 返回Json对象中 double格式的value，保留1位小数。
	 * 
	 * @param Jsondata
	 *            Json对象。
	 * @return result value。错误则返回 0.00.
	 */
	public double getDoubleByKey(Object Jsondata, String key) {
		double result = 0.00;
		if (Jsondata == null) {
			return result;
		} else {

			// If the text does not parse as JSON, the exception skips both reads and the initial
			// 0.00 is returned.
			try {
				JSONObject jsonObject = new JSONObject(Jsondata.toString());
				result = jsonObject.optDouble(key);
				result = AccurateUtil.getDouble1Bit(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 发送数据和文件到服务器
	 * 
	 * @param hostURL
	 *            服务器地址
	 * @param textParms
	 *            文本json
	 * @param audioPath
	 *            语音文件路径
	 * @param imageUrlList
	 *            图片路径
	 * 
	 * @throws HttpException
	 */
	private synchronized PostResult postMethod(String hostURL,
			String textParms, String audioPath,
			List<Map<String, Object>> imageUrlList, boolean saveCache,
			String cacheName) throws HttpException {
		// Because the method is synchronized on the instance, requests from one Http_Post run one
		// at a time, even when the pool runs several threads.
		int status=-1;
		String resultMsg="";
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both connecting and waiting for data allow 30000 ms. A timeout throws inside the try and
		// becomes the -500 network result.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		// A new client is made for each call and shut down in the finally block on every path, so
		// connections are not reused between requests.
		HttpClient client = new DefaultHttpClient(httpParams);
		PostResult postResult = new PostResult();
		try {
			HttpPost post = new HttpPost(hostURL);
			// The session id from BaseApp travels as the PHPSESSID cookie.
			post.setHeader("Cookie", "PHPSESSID=" + BaseApp.getSession());
			post.setHeader("Connection", "Keep-Alive");
			post.addHeader("accept-encoding", "gzip");

			MultipartEntity entity = new MultipartEntity();

			StringBody sb = new StringBody(textParms,Charset.forName("UTF-8"));
			// The parts are data (the encrypted JSON), reqKey, sign, usrid and time, then an
			// optional audio part and one part per image.
			entity.addPart("data", sb);
			
			// reqKey is the current epoch milliseconds encrypted with DES, so it changes on every
			// call.
			StringBody sb_reqKey = new StringBody(getReqKey(), Charset.forName("UTF-8"));
			entity.addPart("reqKey", sb_reqKey);
			
			String time=DateUtil.getTimeStamp();
			String inviteCode="SIGN_KEY_PLACEHOLDER";
			String sign=null;
			String userId=BaseApp.userBaseInfos.uid+"";
			try {
				// The signature hashes the encrypted text, timestamp, user id and the constant, in
				// that order. For example, text "X", time "T" and uid 12 hash as "XT12" followed
				// by the constant. If hashing throws, sign stays null.
				sign=MD5.MD5_32(textParms+time+userId+inviteCode);
			} catch (Exception | OutOfMemoryError e) {
			}
			entity.addPart("sign", new StringBody(sign, Charset
					.forName("UTF-8")));
			entity.addPart("usrid", new StringBody(userId, Charset
					.forName("UTF-8")));
			entity.addPart("time", new StringBody(time,
					Charset.forName("UTF-8")));
			if (audioPath != null)
				entity
						.addPart("audio", new FileBody(new File(audioPath),
								"audio/*"));

			// Each map must hold "imageName", used as the part name, and "imagePath". A missing
			// key throws, and the outer catch turns that into the -500 result.
			if (imageUrlList != null)
				for (int i = 0; i < imageUrlList.size(); i++) {
					Map<String, Object> m = new HashMap<String, Object>();
					m = imageUrlList.get(i);
					String imageName = m.get("imageName").toString();
					String imagePath = m.get("imagePath").toString();
					entity
							.addPart(imageName, new FileBody(
									new File(imagePath), "image/*"));
				}

			post.setEntity(entity);
			
			HttpResponse resp = client.execute(post);
			
			resp.getStatusLine().getStatusCode();
				
			// The body is read whatever the HTTP status code is; only the JSON status field
			// decides the outcome.
			InputStream is = resp.getEntity().getContent();
		    Header contentEncoding = resp.getFirstHeader("Content-Encoding");
		    boolean isGzip=false;
		    // isGzip becomes true only when Content-Encoding starts with "gzip". A missing header
		    // leaves it false, and the flag is passed to Gzip.gunzip with the stream.
		    if (contentEncoding != null) {
		        String ce = contentEncoding.getValue();
		        if (ce.startsWith("gzip")) {
		            isGzip=true;
		        }
		    }
			
			String outString=Gzip.gunzip(is,isGzip);
			
			// 为空返回
			if (outString == null || outString.equals("")) {
				status = -500;
				resultMsg = "系统错误,无数据响应";
				postResult.setStatus(status);
				postResult.setResultMsg(resultMsg);
				postResult.setResultData("");
				return postResult;
			}
			
			// Strips every U+FEFF byte order mark so that JSONObject can parse text that begins
			// with one.
			outString=formatString(outString);
			
				JSONObject jsonObject = new JSONObject(outString);
				// getInt and getString throw when status or msg is missing, and that also ends in
				// the -500 network result.
				status = jsonObject.getInt("status");
				resultMsg = jsonObject.getString("msg");
				// -----------判断返回状态-------------
				switch (status) {
				// A -4 reply logs the user out and breaks out of the switch. It then reaches the
				// final lines of the method with status -4, the server's message and empty data.
				case -4:
					BaseApp.userBaseInfos.Logout();
					break;
				case 0:
					postResult.setStatus(status);
					postResult.setResultMsg(resultMsg);
					postResult.setResultData(outString);
					// A successful reply with caching on and a "data" field is written under the
					// parameter hash. Any other success, including every plain doPost, deletes
					// that file, so a plain request with the same text clears what a cached
					// request stored.
					if (saveCache&&jsonObject.has("data")) {
						jsonCache.saveFile2Cache(cacheName, outString);
					}else{
						jsonCache.delCacheFile(cacheName);
					}
					return postResult;
				// Any other status passes through with the server's message and the raw body.
				default:
					if (outString == null)
						outString = "";
					postResult.setStatus(status);
					postResult.setResultMsg(resultMsg);
					postResult.setResultData(outString);
					return postResult;
				}
		} catch (Exception e) {
			//  请求失败。
			status = -500;
			// Any exception while building, sending or parsing ends here as -500 with empty data,
			// even when the server did reply.
			resultMsg = "小丸子一直在努力，网络实在不给力！";
			postResult.setStatus(status);
			postResult.setResultMsg(resultMsg);
			postResult.setResultData("");
			return postResult;
		}
		
		finally {
			// Runs after every return above and releases the client's connections.
			client.getConnectionManager().shutdown();
		}
		// 返回结果
		postResult.setStatus(status);
		postResult.setResultMsg(resultMsg);
		postResult.setResultData("");
		return postResult;
	}
	/**
	 * A null argument passes through unchanged, and a failure during replacement returns the input
	 * as it was.
	 */
	public String formatString(String s){
		try {
			if (s!=null) {
				s=s.replaceAll("\uFEFF", "");
			}
		} catch (Exception | OutOfMemoryError e) {
		}
		
		return s;
	}
	
	private String getReqKey(){
		// Uses the wall clock in milliseconds, so two calls within the same millisecond pass the
		// same text to DES.encrypt_str.
		String reqKey=DES.encrypt_str(System.currentTimeMillis()+"");
		return reqKey;
	}
	

}
