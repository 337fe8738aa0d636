// Stand-in for Tencent QQ Connect SDK com.tencent.tauth.UiError (the SDK isn't served).
package com.tencent.tauth;

public class UiError {
	public String errorDetail;
}
