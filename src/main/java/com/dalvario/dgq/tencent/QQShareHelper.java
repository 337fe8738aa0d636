/*
 * A thin QQ subclass that gives the invite-friends screen share-URL building and sharing to QQ.
 */
package com.dalvario.dgq.tencent;

import android.app.Activity;
import android.content.Context;

import com.dalvario.dgq.base.BaseApp;

/**
 * 邀请好友用的 QQ 分享: 分享链接和分享到 QQ 都由 QQ 完成
 */
public class QQShareHelper extends QQ {

	public QQShareHelper(Context context, Activity activity) {
		super(context, activity);
	}

	/**
	 * @param urlType 见 {@link QQ#getShareURL(int, String)}
	 * @param shareData 为 null 时用默认分享数据
	 */
	public static String getShareUrl(int urlType, String shareData) {
		// Creates a temporary helper on the application context with no activity, used only to
		// build the URL.
		return new QQShareHelper(BaseApp.getAppContext(), null).getShareURL(urlType, shareData);
	}

	public void share(Activity activity, String url, String fromWhere) {
		Share_to_QQ(activity, url, fromWhere);
	}
}
