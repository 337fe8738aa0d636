/*
 * Lazily created single instance that caches the account-set index read from AppSettings under
 * "account_book_new", default 0. changeSpAccountBook writes only the store; account_Book changes
 * only when init() runs again.
 */
package com.dalvario.app.userManage.model;

import com.dalvario.dgq.util.AppSettings;

/**
 * 切换账套使用到的使用到的实体类
 * 
 */
public class AccountBook {

	private final AppSettings sp;
	private static AccountBook accountBook;
	public int account_Book;// 账套索引

	private AccountBook() {
		super();
		sp = AppSettings.getInstance();
		init();
	}

	/**
	 * 单例
	 */
	public static AccountBook getAccountBookInstence() {
		if (accountBook == null) {
			accountBook = new AccountBook();
		}
		return accountBook;
	}

	/**
	 * 初始化账套索引
	 */
	public AccountBook init() {
		account_Book = sp.getInt("account_book_new", 0);
		return accountBook;
	}

	/**
	 * 更改本地存储账套数据
	 */
	public void changeSpAccountBook(int cur) {
		sp.putInt("account_book_new", cur);
	}

}
