package com.dalvario.dgq.dao.impl;

import com.dalvario.dgq.base.BaseApp;

/**
 * 好友表 (同 FriendDaoI, 用应用的 Context)
 */
public class FriendDaoImpl extends FriendDaoI {

	public FriendDaoImpl() {
		super(BaseApp.getAppContext());
	}
}
