/*
 * Gson maps the string form of data onto CommentsHead, so data must be non-null and must print as
 * JSON.
 */
package com.dalvario.dgq.json.parser;

import com.dalvario.dgq.Comments.model.CommentsHead;
import com.google.gson.Gson;

/**
 * 话题公告的解析: 公告和帖子头同一形状 (作者、正文 longMessage、图片尺寸、更新时间)
 */
public class NoticeModel {

	public static CommentsHead parse(Object data) {
		return new Gson().fromJson(data.toString(), CommentsHead.class);
	}
}
