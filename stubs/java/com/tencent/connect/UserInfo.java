// Stand-in for Tencent QQ Connect SDK com.tencent.connect.UserInfo (the SDK isn't served): with no
// QQ behind it the user's profile is never fetched; the listener hears that it was cancelled.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	/** Without a QQ app this ends as every QQ result here does: cancelled. */
	public void getUserInfo(IUiListener listener) {
		Tencent.handleResultData(null, listener);
	}
}
