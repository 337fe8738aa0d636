// Stand-in for Tencent QQ Connect SDK com.tencent.tauth.IUiListener (the SDK isn't served).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
