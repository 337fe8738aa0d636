/*
 * Exposes one APItxtParams built on the application context and sends prepared request text
 * through a fresh Http_Post.
 */
package com.dalvario.dgq.http.manager;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;

/**
 * 帖子详情的数据请求: 参数由 APItxtParams 生成, 经 Http_Post 发出
 */
public class DgqDataManager {

	public final APItxtParams params = new APItxtParams(BaseApp.getAppContext());

	public void post(String textParams, HttpPostListener listener) {
		// A new Http_Post is created for each call, with the application context, so requests are
		// not tied to any activity's lifetime.
		new Http_Post(BaseApp.getAppContext()).doPost(textParams, listener);
	}
}
