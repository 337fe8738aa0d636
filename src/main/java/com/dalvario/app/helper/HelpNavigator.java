/*
 * Wraps one Tencent instance, created at construction, for joining a QQ group and for sharing the
 * same fixed title and summary to QQ or Qzone. Every share result is shown as a short toast on the
 * stored context.
 */
package com.dalvario.app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 帮助页和分享页的 QQ 操作：加入用户 QQ 群、分享到 QQ 和 QQ 空间
 */
public class HelpNavigator {
	private final Context context;
	private final Activity activity;
	private final Tencent tencent;

	public HelpNavigator(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	}

	public void joinQqGroup(String key) {
		// joinQQGroup returns false when QQ is missing or cannot handle the request, and that is
		// the only case that shows this toast.
		if (!tencent.joinQQGroup(activity, key)) {
			Toast.makeText(context, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A single builder, so QQ and Qzone shares always carry identical text.
	 */
	static Bundle shareParams() {
		Bundle params = new Bundle();
		params.putString("title", "下载安心记加班，一键记录查询考勤工资");
		params.putString("summary", "手机记加班，工资早知道");
		return params;
	}

	public void shareToQQ(Activity activity) {
		// The activity passed in, not the one stored in the field, hosts the share screen.
		tencent.shareToQQ(activity, shareParams(), new ShareListener());
	}

	public void shareToQzone(Activity activity) {
		tencent.shareToQzone(activity, shareParams(), new ShareListener());
	}

	/**
	 * An inner class, so it uses the outer context for its toasts; each share gets a new listener.
	 */
	final class ShareListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError error) {
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
		}
	}
}
