// Stand-in for Tencent QQ Connect SDK com.tencent.connect.auth.QQToken (the SDK isn't served): the
// open id and access token of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
	private String openId;
	private String accessToken;
	private long expireTimeMillis;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn is in seconds, as the QQ app hands it over. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			// no valid lifetime: the session is not valid
		}
		expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
	}
}
