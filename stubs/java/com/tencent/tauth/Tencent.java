// Stand-in for Tencent QQ Connect SDK com.tencent.tauth.Tencent (the SDK isn't served). There is no
// QQ app behind it: a sign-in or share reports through the listener given, on the main thread,
// that it was cancelled; a group join or chat with QQ does not start.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private final QQToken token = new QQToken();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Hands the QQ app's result to the listener; without a QQ app there is none, so cancelled. */
	public static boolean handleResultData(Intent data, IUiListener listener) {
		cancel(listener);
		return false;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		cancel(listener);
		return 0;
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		cancel(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		cancel(listener);
	}

	/** Opens the QQ group in the QQ app; there is none, so false. */
	public boolean joinQQGroup(Activity activity, String key) {
		return false;
	}

	/** Opens a chat with the QQ number in the QQ app; there is none, so a non-zero error code. */
	public int startWPAConversation(Activity activity, String uin, String ext) {
		return -1;
	}

	static void cancel(final IUiListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}
}
