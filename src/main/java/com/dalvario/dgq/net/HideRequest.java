/*
 * Takes the topic and post ids from the HideCallback, builds getTextParam1088 parameters and posts
 * them on the application context; the same callback receives the reply.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.Comments.view.HideCallback;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;

/**
 * 圈主/管理员隐藏帖子 (a 1088), 帖子由回调所在的页面给出
 */
public class HideRequest {

	public void hide(HideCallback callback) {
		String text = new APItxtParams(BaseApp.getAppContext()).getTextParam1088(callback.getTid(), callback.getThid());
		new Http_Post(BaseApp.getAppContext()).doPost(text, callback);
	}
}
