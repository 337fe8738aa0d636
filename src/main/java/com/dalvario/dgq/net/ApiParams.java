/*
 * Builds request descriptors for RequestSender. Each pairs an endpoint with parameter text from a
 * fresh APItxtParams on the application context; a null url sends to the default endpoint.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.httpclient.APItxtParams;

/**
 * 新版页面的 POST 请求参数 (与旧版页面同一套接口动作)
 */
public class ApiParams {

	/** 一个请求: 地址 (null 为默认接口地址) 和加密后的参数 */
	public static class Params {
		public final String url;
		public final String text;

		Params(String url, String text) {
			this.url = url;
			this.text = text;
		}
	}

	private static APItxtParams params() {
		return new APItxtParams(BaseApp.getAppContext());
	}

	/** 给帖子点赞 (a 1021) */
	public static Params getLikeParams(int thid) {
		return new Params(null, params().getTextParam1021(thid));
	}

	/** 取一首歌的播放地址 */
	public static Params getMusicParams(String musicId) {
		// This one names its own endpoint, so RequestSender takes its url branch.
		return new Params(BaseConst.XIAMI_MUSIC_DETAIL_URL, params().getMusicDetail(musicId));
	}
}
