/*
 * Turns server JSON replies from login and device activation into values kept in shared
 * preferences, through a SharePreferenceUtil bound to the given context. getResult stores the
 * login "data" object, DES-encrypted and without its password, and then re-inits the app's user
 * info. SaveDeviceInfo stores the device and the IM server address. Parse errors are printed and
 * swallowed.
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.SharePreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAPI {
	public int uid = 0;
	public String nickname = "";
	public String mobile = "";
	public int sex = 1;
	private SharePreferenceUtil sp;

	public LoginAPI(Context context) {
		sp = SharePreferenceUtil.getInstance(context);
	}

	public void getResult(Object jsondata) {
		try {
			String temp = jsondata.toString();
			JSONObject obj = new JSONObject(temp).getJSONObject("data");
			// Flag the stored record as logged in before it is encrypted.
			obj.put("isLogin", true);
			obj.remove("pwd"); // 密码不存到本机
			sp.setValue("loginInfo", DES.encrypt_str(obj.toString()));
			// 进行 用户信息初始化
			BaseApp.userBaseInfos.initUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 处理IM登录
	 public int getResultIm(Object jsondata) {
	 try {
	 String temp = jsondata.toString();
	 JSONObject obj = new JSONObject(temp).getJSONObject("data");
	 // optInt yields 0 for a missing or non-numeric uid, the same value the failure path returns.
	 return obj.optInt("uid");
	 } catch (Exception e) {
	 e.printStackTrace();
	 return 0;
	 }
	 }

	/**
	 * 保存设备及IM服务器信息
	 * 
	 * @param jsondata
	 */
	public void SaveDeviceInfo(Object jsondata) {
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			// Missing keys become "" or 0, yet isActive is still set true.
			String device = jsonObject.optString("device");
			String imIP = jsonObject.optString("ip");
			int imPort = jsonObject.optInt("port");
			sp.setValue("isActive", true);
			sp.setValue("device", device);
			sp.setValue("IMDefineIP", imIP);
			sp.setValue("IMDefinePort", imPort);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getResultQuestReward(Object jsondata) {
		try {
			String temp = jsondata.toString();
			 new JSONObject(temp);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}
}
