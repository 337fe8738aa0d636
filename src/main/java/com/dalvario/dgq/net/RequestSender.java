/*
 * Posts with a new Http_Post on the application context, using the default endpoint when url is
 * null and the url-taking overload otherwise.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;

/**
 * 发出一个 ApiParams 请求, 结果交给回调
 */
public class RequestSender {

	public static void send(ApiParams.Params params, HttpPostListener callback) {
		Http_Post post = new Http_Post(BaseApp.getAppContext());
		if (params.url == null) {
			post.doPost(params.text, callback);
		} else {
			post.doPost(params.url, params.text, callback);
		}
	}
}
