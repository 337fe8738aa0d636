package com.dalvario.app.loginManage.model;

/**
 * Login and registration fields. Strings default to empty, not null, so callers can concatenate
 * them without null checks.
 */
public class LoginInfo {

	public int CHK_Bakup;

	/**
	 * 用户名称
	 */
	public String Usr_ID = "";

	/**
	 * 密码
	 */
	public String pwd = "";
	/**
	 * 手机号
	 */
	public String mobile = "";
	/**
	 * qq open ID
	 */
	public String qq_openID = "";
	/**
	 * 邀请码
	 */
	public String Inviter = "";

	/**
	 * 昵称
	 */
	public String nickName = "";
}
