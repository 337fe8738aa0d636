/*
 * Builds getTextParam1055 parameters for the city and posts them with new helpers on the given
 * context; the listener gets the reply.
 */
package com.dalvario.dgq.net.api;

import android.content.Context;

import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;

/**
 * 提交用户的家乡 (1055): 服务器记下家乡并换成家乡板块
 */
public class HometownLoader {

	public void submit(Context context, String city, HttpPostListener listener) {
		new Http_Post(context).doPost(new APItxtParams(context).getTextParam1055(city), listener);
	}
}
