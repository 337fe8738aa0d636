/*
 * Share dialog for the invitation page that reuses ShareDialog and passes it only the site address
 * built from AppConfig.WEB_HOST.
 */
package com.dalvario.widget.share;

import android.app.Activity;
import android.content.Context;

import com.dalvario.dgq.base.AppConfig;
import com.dalvario.widget.ShareDialog;

/**
 * 邀请页的分享框: 把应用分享到微信好友、朋友圈或 QQ (同 ShareDialog, 默认标题和内容)
 */
public class Tab3_ShareDialog extends ShareDialog {

	/**
	 * @param from 打开分享框的页面 (1 邀请首页)
	 */
	public Tab3_ShareDialog(Activity activity, Context context, int from) {
		// The three trailing nulls leave title, text and picture to ShareDialog's own handling.
		super(activity, context, "http://" + AppConfig.WEB_HOST, null, null, null);
	}
}
