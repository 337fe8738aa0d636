/*
 * Thin layer over HXDBManager for contact rows; constructing any UserDao initialises the shared
 * database, so its methods can run right after.
 */
package com.dalvario.dgq.easemob.hxchat.db;

import android.content.Context;

import com.dalvario.dgq.easemob.hxchat.domain.User;

import java.util.List;

/**
 * 联系人的数据库操作
 */
public class UserDao {

	public UserDao(Context context) {
		HXDBManager.getInstance().onInit(context);
	}

	/**
	 * 保存好友list
	 */
	public void saveContactList(List<User> contactList) {
		HXDBManager.getInstance().saveContactList(contactList);
	}

	/**
	 * 删除一个联系人
	 */
	public void deleteContact(String username) {
		HXDBManager.getInstance().deleteContact(username);
	}

	/**
	 * 保存一个联系人
	 */
	public void saveContact(User user) {
		HXDBManager.getInstance().saveContact(user);
	}
}
