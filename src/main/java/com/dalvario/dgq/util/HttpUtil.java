package com.dalvario.dgq.util;

import com.dalvario.dgq.net.CidBindClient;

/**
 * GET 请求, 结果在主线程交给回调 (同 CidBindClient)
 */
public class HttpUtil {

	public static void request(String url, CidBindClient.Callback callback) {
		CidBindClient.request(url, callback);
	}
}
