/*
 * Shares an invite as plain text to one target app. shareToQQ and shareToQzone only choose the
 * package name, and share builds an ACTION_SEND intent restricted to that package. The outcome is
 * reported through a WeChat SDK response object, so a WeChatShareResultListener gets the same kind
 * of result it gets for WeChat shares.
 */
package com.dalvario.dgq.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.wxapi.WeChatShareResultListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 邀请链接分享到 QQ 好友或 QQ 空间：交给 QQ（空间）应用的分享页；没装时以失败回调。
 */
public class InviteCodeHelper {

	private static final String QQ = "com.tencent.mobileqq";
	private static final String QZONE = "com.qzone";

	private final Context context;
	private final CustomBaseActivity activity;

	public InviteCodeHelper(Context context, CustomBaseActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void shareToQQ(CustomBaseActivity activity, String url, String title, String summary, String imageUrl,
			WeChatShareResultListener listener) {
		share(activity, QQ, url, title, summary, listener);
	}

	public void shareToQzone(CustomBaseActivity activity, String url, String title, String summary, String imageUrl,
			WeChatShareResultListener listener) {
		share(activity, QZONE, url, title, summary, listener);
	}

	private void share(CustomBaseActivity activity, String app, String url, String title, String summary,
			WeChatShareResultListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(app);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text body is the title, summary and url on separate lines, while the subject carries
		// the title alone.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + url);
		BaseResp resp = new SendMessageToWX.Resp();
		try {
			activity.startActivity(intent);
			// ERR_OK means only that the share screen started, not that the user finished sharing.
			resp.errCode = BaseResp.ErrCode.ERR_OK;
		} catch (ActivityNotFoundException e) {
			resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
			resp.errStr = "未安装QQ";
		}
		// The listener is called synchronously, right after the launch attempt, and may be null.
		if (listener != null) {
			listener.getResult(resp);
		}
	}
}
