/*
 * Caches whether the session's jjb uid belongs to a real account; loggedIn stays stale until
 * refresh runs again.
 */
package com.dalvario.dgq.jjbHome;

import android.text.TextUtils;

import com.dalvario.app.userManage.session.SessionInitializer;

/**
 * 记加班首页的同步状态：是否已登录记加班账号。
 * refresh() 重新读一次（登录、记录、同步之后调用）。
 */
public class JjbSyncManager {

	/** 已用手机号或 QQ 登录（游客 "Guest_User" 不算） */
	public boolean loggedIn;

	public void refresh() {
		String uid = null;
		// Any exception while reading the session leaves uid null, so loggedIn becomes false.
		try {
			uid = SessionInitializer.getInstance().user.jjbUid;
		} catch (Exception e) {
			// 还没有会话：当作没登录
		}
		loggedIn = !TextUtils.isEmpty(uid) && !"Guest_User".equals(uid);
	}
}
