/*
 * Holds the current user's profile in public fields, loaded from an encrypted JSON string stored
 * in preferences under "loginInfo". initUserInfo decrypts and parses that string, or resets every
 * field to logged-out defaults when it is empty; it also makes sure a PHPSESSID value exists. The
 * setVaule overloads change one key in the stored JSON, re-encrypt it and reload the shared
 * BaseApp.userBaseInfos. Logout clears the stored string, topic counters and session, then
 * reloads.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;

import com.dalvario.app.loginManage.presenter.AccountStore;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.SharePreferenceUtil;

import org.json.JSONObject;

public class UserBaseInfos {
	private SharePreferenceUtil sp;
	DBManager mgr;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	public int uid;
	public String nickname;
	public String mobile;
	public int sex;
	public String pwd = "";
	public String avatar;
	public int feeling_id;
	public int feeling_pid;
	public String feeling = "";
	public int bindingCompanyTid;
	public String myCity = "";
	public int myCityCode;
	public int friends;
	public boolean isLogin;
	public int rank;
	public int is_waiter;
	public String rank_name = "";
	public String rank_icon = "";
	public int experience;
	public int money;
	public String defeat;
	public String deviceID;
	public int user_type;// 用户类型
	public String hometown = "";// 用户家乡
	public int hometown_tid;// 家乡板块id
	/**
	 * Generated once when missing and persisted, then reused until Logout replaces it.
	 */
	public String PHPSESSID = "";// 会话id
	public int friend_count;// 好友列表条数
	public String cid = "";
	public String companyname;// 公司名称

	public UserBaseInfos(Context context) {

		sp = SharePreferenceUtil.getInstance(context);
		mgr = new DBManager(context);
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		initUserInfo();
	}

	public void initUserInfo() {
		try {
			String desString = sp.getValue("loginInfo", "");
			deviceID = sp.getValue("device", "");
			cid = sp.getValue("cid", "");
			// 生成随机数
			String sessionID = sp.getValue("PHPSESSID", "");
			if (sessionID.equals("")) {
				sessionID = BaseContext.get_GUID(32);
				sp.setValue("PHPSESSID", sessionID);
			}
			PHPSESSID = sessionID;
			// No stored login means defaults: sex 2, mobile "0", isLogin false. deviceID, cid and
			// PHPSESSID above are read in both cases.
			if (desString.length() == 0) {
				uid = 0;
				nickname = "";
				mobile = "0";
				sex = 2;
				isLogin = false;
				pwd = "";
				avatar = "";
				feeling_id = 0;
				feeling_pid = 0;
				feeling = "";
				bindingCompanyTid = 0;
				myCity = "";
				myCityCode = 0;
				friends = 0;
				rank = 0;
				is_waiter = 0;
				rank_name = "";
				rank_icon = "";
				experience = 0;
				money = 0;
				defeat = "";
				user_type = 0;
				hometown = "";
				hometown_tid = 0;
				friend_count = 0;
				companyname = "";
			} else {
				// Some JSON keys differ from the field names: "binding" fills bindingCompanyTid,
				// "friend" fills friends and "friend_number" fills friend_count. Missing keys
				// yield 0 or "". If decryption or parsing fails, fields already assigned keep
				// their values and cidbind is not reset.
				desString = DES.decrypt(desString);
				JSONObject obj = new JSONObject(desString);
				uid = obj.optInt("uid");
				nickname = obj.optString("nickname");
				mobile = obj.optString("mobile");
				sex = obj.optInt("sex");
				isLogin = obj.optBoolean("isLogin", false);
				pwd = obj.optString("pwd");
				avatar = obj.optString("avatar");
				feeling_id = obj.optInt("feeling_id");
				feeling_pid = obj.optInt("feeling_pid");
				feeling = obj.optString("feeling");
				bindingCompanyTid = obj.optInt("binding");
				myCity = obj.optString("myCity");
				myCityCode = obj.optInt("myCityCode");
				friends = obj.optInt("friend");
				rank = obj.optInt("rank");
				is_waiter = obj.optInt("is_waiter");
				friend_count = obj.optInt("friend_number");
				companyname = obj.optString("companyname");
				rank_name = obj.optString("rank_name");
				rank_icon = obj.optString("rank_icon");
				experience = obj.optInt("experience");
				money = obj.optInt("money");
				defeat = obj.optString("defeat");
				user_type = obj.optInt("user_type");
				hometown = obj.optString("hometown");
				hometown_tid = obj.optInt("hometown_tid");
			}
			if (!isLogin) {
				sp.setValue("cidbind", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出登录
	 */
	private void outHttpLogin() {
		// Fires the logout request and ignores both the result and any error, so Logout continues
		// without waiting.
		String textJsonParam = apItxtParams.getTextParam1006();
		http_Post.doPost(textJsonParam, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int code, String paramsStr,
					Object paramsObj) {

			}

			@Override
			public void OnHttpError(int code, String paramsStr,
					Object paramsObj) {

			}
		});
	}

	public void Logout() {
		// The stored login is cleared before initUserInfo runs, so the shared instance reloads
		// with logged-out defaults. A new session id replaces the old one. The HXRegLogin logout
		// below runs whether or not the app login was active.
		if (BaseApp.isLogin()) {
			outHttpLogin();
			sp.setValue("loginout", true);
			String s = BaseContext.get_GUID(32);
			sp.setValue("PHPSESSID", s);
			sp.setValue("loginInfo", "");
			mgr.DelAllTID();
			// Reloads BaseApp.userBaseInfos rather than this object, so other instances keep their
			// old fields.
			BaseApp.userBaseInfos.initUserInfo();
			AccountStore.logout();
		}
		if (HXRegLogin.hxIsLogin()) {
			HXRegLogin.getInstance().hxLogout();
		}
	}

	public void setVaule(String key, int value) {
		doSet(key, value);
	}

	public void setVaule(String key, Boolean value) {
		doSet(key, value);
	}

	public void setVaule(String key, String value) {
		doSet(key, value);
	}

	/**
	 * Nothing is written when no login is stored. The key must be a JSON key that initUserInfo
	 * reads, such as "binding" rather than bindingCompanyTid, or the value is saved but never
	 * loaded into a field.
	 */
	private void doSet(String key, Object value) {
		try {
			String desString = sp.getValue("loginInfo", "");
			if (desString == null || desString.equals("")) {
			} else {
				desString = DES.decrypt(desString);
				JSONObject obj = new JSONObject(desString);
				obj.put(key, value);
				sp.setValue("loginInfo", DES.encrypt_str(obj.toString()));
				BaseApp.userBaseInfos.initUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
