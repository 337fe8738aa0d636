package com.dalvario.dgq.jjbHome;

import android.text.TextUtils;

import com.dalvario.app.dbmanager.sync.DataSyncManager;
import com.dalvario.app.userManage.session.SessionInitializer;

/**
 * 记加班首页的同步状态：是否已登录记加班账号、还有多少条记录没同步到账号。
 * refresh() 重新读一次（登录、记录、同步之后调用）。
 */
public class JjbSyncManager {

	/** 已用手机号或 QQ 登录（游客 "Guest_User" 不算） */
	public boolean loggedIn;
	/** 没同步到账号的记录条数 */
	public int unsynced;

	public void refresh() {
		String uid = null;
		try {
			uid = SessionInitializer.getInstance().user.jjbUid;
		} catch (Exception e) {
			// 还没有会话：当作没登录
		}
		loggedIn = !TextUtils.isEmpty(uid) && !"Guest_User".equals(uid);
		try {
			unsynced = DataSyncManager.getInstance().getUnsyncedCount();
		} catch (Exception e) {
			unsynced = 0;
		}
	}
}
