/*
 * Lazily creates one shared instance; the synchronized getInstance keeps concurrent first calls on
 * the same object.
 */
package com.dalvario.dgq.http;

/**
 * 当前登录会话 (PHPSESSID), 新版接口的请求带着它
 */
public class SessionManager {

	private static SessionManager instance;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
}
