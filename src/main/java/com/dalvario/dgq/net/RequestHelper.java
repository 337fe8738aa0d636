/*
 * Pairs a parameter builder and a poster created on the same context, exposed as final fields for
 * a screen to share.
 */
package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;

/**
 * 一个页面的请求工具: 参数生成和发送
 */
public class RequestHelper {

	public final APItxtParams params;
	public final Http_Post post;

	public RequestHelper(Context context) {
		params = new APItxtParams(context);
		post = new Http_Post(context);
	}
}
