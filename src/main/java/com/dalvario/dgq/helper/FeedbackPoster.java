/*
 * Converts the feedback image list into the element type Http_Post.doPost takes, then passes the
 * request text, images, dialog settings and listener straight through.
 */
package com.dalvario.dgq.helper;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户反馈提交：请求内容和图片交给 Http_Post
 */
public class FeedbackPoster {

	private Http_Post http_Post;

	public FeedbackPoster(BaseActivity activity) {
		http_Post = new Http_Post(activity);
	}

	/**
	 * 提交反馈
	 * 
	 * @param postParms 请求内容
	 * @param imageList 图片（imageName, imagePath），没有图片时为 null
	 */
	public void submit(String postParms, List<Map<String, String>> imageList,
			boolean isShowDialog, String dialogMsg, HttpPostListener listener) {
		// A null imageList stays null when passed to doPost. An empty list becomes an empty list,
		// not null.
		List<Map<String, Object>> images = null;
		if (imageList != null) {
			images = new ArrayList<Map<String, Object>>();
			for (Map<String, String> map : imageList) {
				// Each String map is copied into a new Map<String, Object>, because a
				// List<Map<String, String>> cannot be passed where List<Map<String, Object>> is
				// required. The copied maps are new objects, so later changes to the caller's maps
				// do not reach the request.
				images.add(new HashMap<String, Object>(map));
			}
		}
		http_Post.doPost(postParms, images, isShowDialog, dialogMsg, listener);
	}
}
