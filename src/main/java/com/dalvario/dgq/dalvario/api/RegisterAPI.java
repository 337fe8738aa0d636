/*
 * Parses registration-related responses. Two of its methods keep their result in the public fields
 * verify and nickname, so callers read those fields after the call. getRegisterResult stores the
 * account's "data" object, DES-encrypted, in shared preferences under "loginInfo". getResultIm
 * returns the uid from "data".
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;

import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.SharePreferenceUtil;

import org.json.JSONObject;

public class RegisterAPI {
	private SharePreferenceUtil sp;
	public RegisterAPI(Context mContext){
		// The preference helper is obtained once per instance and is used only by
		// getRegisterResult.
		sp=SharePreferenceUtil.getInstance(mContext);
	}
	public String nickname = "";
	public String verify = "";

	public void getVerifyResult(Object jsondata) {
		JSONObject jsonObject;
		try {
			String temp = jsondata.toString();
			jsonObject = new JSONObject(temp);
			// Overwritten on each call; optString gives "" when the key is absent.
			verify = jsonObject.optString("verify");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getRandomNicknameResult(Object jsondata) {
		JSONObject jsonObject;
		try {
			String temp = jsondata.toString();
			jsonObject = new JSONObject(temp);
			nickname = jsonObject.optString("nickname");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getRegisterResult(Object jsondata) {
		JSONObject jsonObject;
		try {
			String temp = jsondata.toString();
			jsonObject = new JSONObject(temp);
			// getJSONObject throws when "data" is missing, so in that case nothing is written to
			// preferences.
			JSONObject obj=jsonObject.getJSONObject("data");
			// The stored login info is marked as logged in before being encrypted and saved under
			// "loginInfo"; the password is not kept on the phone.
			obj.put("isLogin", true);
			obj.remove("pwd");
			sp.setValue("loginInfo", DES.encrypt_str(obj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getResultIm(Object jsondata) {
		JSONObject jsonObject;
		int uid = 0;
		try {
			String temp = jsondata.toString();
			jsonObject = new JSONObject(temp);
			// Returns 0 when parsing fails or when "data" has no uid.
			uid = jsonObject.getJSONObject("data").optInt("uid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}
}
