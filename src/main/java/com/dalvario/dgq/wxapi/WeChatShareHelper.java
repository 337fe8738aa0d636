/*
 * Shares a link by calling the inherited wx_share_url_object with false as its first argument.
 */
package com.dalvario.dgq.wxapi;

import android.content.Context;

/**
 * 邀请好友用的微信分享: 把链接分享给微信好友
 */
public class WeChatShareHelper extends WXShare {

	public WeChatShareHelper(Context context) {
		super(context);
	}

	public void share(String url, String fromWhere) {
		wx_share_url_object(false, url, fromWhere);
	}
}
