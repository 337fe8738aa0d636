package com.dalvario.dgq.http;

import android.content.Context;

/**
 * 公告页的数据助手 (公告本身经 ApiUrls + CidBindClient 取得)
 */
public class DataHelper {

	private final Context context;

	public DataHelper(Context context) {
		this.context = context;
	}
}
