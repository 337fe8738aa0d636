/*
 * Builds the JSON request bodies for the app's HTTP calls. Each public method clears one shared
 * map and fills it with an action number (or ApiCode), the is_jjb flag, the app revision and its
 * own arguments. It then returns the Gson text of that map. The revision and flag are fixed once
 * by the constructor, while user and device values are read from the static BaseApp.userBaseInfos
 * and BaseContext at call time. Because every builder reuses mapText, one instance must not serve
 * overlapping calls from several threads. A few builders pass the JSON through DES.encrypt_str,
 * and two may start LoginActivity first.
 */
package com.dalvario.dgq.httpclient;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.I1008Show;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.entity.enums.UploadImageType;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.security.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 网络请求业务参数转换
 * 
 */
public class APItxtParams {

	/**
	 * Used to start LoginActivity and, in the debug-log builder, read through its own toString()
	 * to find the calling screen's class name.
	 */
	Context ctx;
	/**
	 * One Gson instance serves every builder; with its default settings, map entries whose value
	 * is null are left out of the JSON, so a null argument simply drops its key instead of sending
	 * null.
	 */
	Gson gson;
	/**
	 * Sent as "version" by nearly every builder; chosen once in the constructor, either as a fixed
	 * literal or as BaseContext.getVersionName().
	 */
	String appRev = "";
	/**
	 * Either 0 or 1, fixed in the constructor from BaseContext.isJJB(), and written under "is_jjb"
	 * in nearly every body.
	 */
	int is_jjb = 0;
	/**
	 * Shared scratch map; each builder clears and refills it, so a result never carries keys from
	 * an earlier call. getTextParam1001 replaces the field with a fresh map from getDeviceInfo,
	 * and later builders clear and reuse that map. HashMap gives no ordering, so JSON key order
	 * need not match put order.
	 */
	Map<String, Object> mapText;

	/**
	 * Revision and flag are decided here for the whole life of the instance; later changes in
	 * BaseContext are not seen by an existing instance.
	 */
	public APItxtParams(Context context) {
		this.ctx = context;
		gson = new Gson();
		mapText = new HashMap<String, Object>();
		if (BaseContext.isJJB()) {
			this.appRev = "2.4.1";
			this.is_jjb = 1;
		} else {
			this.appRev = BaseContext.getVersionName();
			this.is_jjb = 0;
		}
	}

	/** 跳转到登录页面 */
	private void isNotLogin() {
		// Starts LoginActivity from ctx with a plain explicit intent and returns at once; it does
		// not abort the caller, which goes on to build its request.
		Intent intent = new Intent();
		intent.setClass(ctx, LoginActivity.class);
		ctx.startActivity(intent);
	}

	/**
	 * 获取请求key
	 * 
	 * @return
	 */
	private String getReqKey() {
		// The current time in milliseconds becomes a decimal string, e.g. a reading of 123456
		// gives "123456", and is handed to DES.encrypt_str, so the key varies by millisecond and
		// two calls in the same millisecond get the same input.
		String temp = System.currentTimeMillis() + "";
		return DES.encrypt_str(temp);
	}

	/**
	 * debugLog请求业务参数<br/>
	 * 请求接口是否打印log
	 * 
	 * @return
	 */
	public String getTextParamDebugLogStatus() {
		// Keyed by ApiCode instead of action, and adds a fresh reqKey, APP_ID, Usr_ID and CHANNEL.
		// Any exception while gathering these is printed and the method returns the empty string,
		// so callers must treat "" as failure.
		String temp = "";
		try {
			mapText.clear();
			String channel = BaseContext.getChannel();
			mapText.put("ApiCode", "WS2001");
			mapText.put("reqKey", getReqKey());
			mapText.put("App_Rev", appRev);
			mapText.put("APP_ID", "JLL-003");
			mapText.put("Usr_ID", BaseApp.userBaseInfos.uid);
			mapText.put("CHANNEL", channel);
			temp = gson.toJson(mapText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * debugLog请求业务参数<br/>
	 * 保存接口debug日志，操作功能取自当前Context的类名
	 * 
	 * @param Op_Function
	 * @param debugLog 请求结果
	 * @return
	 */
	public String getTextParamSaveDebugLog(String Op_Function, String debugLog) {
		// Starts as "" and is only replaced after the whole try block succeeds, so any throw
		// below, including the substring, yields an empty body.
		String temp = "";

		try {
			mapText.clear();
			String channel = BaseContext.getChannel();
			// The default Object.toString() of an activity is its class name, then "@", then a hex
			// hash, e.g. "com.a.b.MainActivity@41a2c8". The substring keeps the text after the
			// last dot and before the first "@", giving "MainActivity". If the text has no "@",
			// indexOf returns -1, substring throws, and the catch turns that into "".
			String contextString = ctx.toString();
			contextString = contextString.substring(
					contextString.lastIndexOf(".") + 1,
					contextString.indexOf("@"));
			mapText.put("ApiCode", "WS2002");
			mapText.put("reqKey", getReqKey());
			mapText.put("App_Rev", appRev);
			mapText.put("APP_ID", "JLL-003");
			mapText.put("Usr_ID", BaseApp.userBaseInfos.uid);
			mapText.put("CHANNEL", channel);
			mapText.put("debugLog", debugLog);
			// The Op_Function key carries the class name derived from ctx above, so the log entry
			// is labelled by the screen that owns this instance.
			mapText.put("Op_Function", contextString);
			temp = gson.toJson(mapText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 初始化请求业务参数
	 * 
	 * @return
	 */
	public String getTextParam10000() {

		// Same body as getTextParam10013; the two differ only in the action number passed to the
		// shared builder.
		return getTextParam10000(10000);
	}

	/**
	 * 参数内容不变，只是action不同，和上面那个初始化接口同
	 * 
	 * @return
	 */
	public String getTextParam10013() {
		return getTextParam10000(10013);
	}

	/**
	 * 参数内容不变，只是action不同，和上面那个初始化接口同
	 * 
	 * @param action
	 * @return
	 */
	public String getTextParam10000(int action) {
		// Gathers every device identifier BaseContext offers, plus the user id, and puts the
		// channel under referer. There is no try block here, so an exception from any BaseContext
		// getter propagates to the caller instead of producing an empty string.
		mapText.clear();
		String MAC = BaseContext.getMAC();// mac地址
		String androidID = BaseContext.getAndroidID();// 设备id
		String IMEI = BaseContext.getImei();// imei
		String ICCID = BaseContext.getIccid();// iccid
		String Model = BaseContext.getModel();// 获取设备型号
		String android_Ver = BaseContext.getAndroidversion();// 获取系统版本
		String channel = BaseContext.getChannel();// 获取渠道号
		mapText.put("action", action);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("mac", MAC);
		mapText.put("imei", IMEI);
		mapText.put("dev_id", androidID);
		mapText.put("iccid", ICCID);
		mapText.put("ver", android_Ver);
		mapText.put("model", Model);
		mapText.put("referer", channel);// referer code
		return gson.toJson(mapText);
	}

	/** 上传用户行为日志 */
	public String getTextParam10001() {
		// Adds the channel under referer and the logged-in user's id; no further behaviour data is
		// placed in the body here.
		mapText.clear();
		mapText.put("action", 10001);
		mapText.put("is_jjb", is_jjb);
		mapText.put("is_jjb", 1);
		mapText.put("version", this.appRev);
		mapText.put("referer", BaseContext.getChannel());
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/** 向服务端上传定位 */
	public String getTextParam10002(String location) {
		// The location string is passed through unchanged, and no uid is added, so the body holds
		// only action, flag, revision and location.
		mapText.clear();
		mapText.put("action", 10002);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("location", location);// 定位
		return gson.toJson(mapText);
	}

	/** 关联用户某个社交网络 */
	public String getTextParam10004(String deviceID, String type) {
		// Here referer carries the type argument rather than the channel, and the device argument
		// comes from the caller rather than from userBaseInfos.
		mapText.clear();
		mapText.put("action", 10004);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("referer", type);
		mapText.put("type", 3);// client type
		mapText.put("device", deviceID);
		return gson.toJson(mapText);
	}

	/**
	 * 手机端下载成功后统计
	 * 
	 * @param deviceID
	 * @return
	 */
	public String getTextParam10005(String deviceID) {
		// Besides the fixed client type, uuid is always the literal 10000 whatever the user or
		// device; only device and uid vary between calls.
		mapText.clear();
		mapText.put("action", 10005);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("type", 3);// client type
		mapText.put("uuid", 10000);
		mapText.put("device", deviceID);
		return gson.toJson(mapText);
	}

	/** 向服务上传设备唯一ID */
	public String getTextParam10006(String deviceID) {
		// Same shape as getTextParam10005 without the uuid key.
		mapText.clear();
		mapText.put("action", 10006);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("type", 3);// client type
		mapText.put("device", deviceID);
		return gson.toJson(mapText);
	}

	/** 分享统计 */
	public String getTextParam10007(String messagetype, ShareType shareType) {
		// Plain share statistics always send tasktype 0; the timed-task overload below takes the
		// value from its caller.
		return getTextParam10007(messagetype, shareType, 0);
	}

	/** 定时任务分享 */
	public String getTextParam10007(String messagetype, ShareType shareType,
			int tasktype) {
		// shareType is written as its toString() text, so a null shareType throws
		// NullPointerException before any JSON exists. messagetype goes under referer.
		mapText.clear();
		mapText.put("action", 10007);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("referer", messagetype);
		mapText.put("type", 3);// client type
		mapText.put("sharetype", shareType.toString());
		mapText.put("tasktype", tasktype);
		return gson.toJson(mapText);
	}

	/** 用户点击行为 */
	public String getTextParam10008(int thid) {
		// Pairs the logged-in user's id with the clicked thid; no other click detail is sent.
		mapText.clear();
		mapText.put("action", 10008);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("thid", thid);
		return gson.toJson(mapText);
	}

	/** 广告点击统计 */
	public String getTextParam10009(int uid) {
		// The uid key holds the argument, not BaseApp.userBaseInfos.uid, so the caller decides
		// whose id is reported.
		mapText.clear();
		mapText.put("action", 10009);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		return gson.toJson(mapText);
	}

	/** 手机号码是否存在 */
	public String getTextParam10010(String mobile) {
		// The number is sent under the key user, the same key the login and registration bodies
		// use for the phone number.
		mapText.clear();
		mapText.put("action", 10010);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("user", mobile);// Mobile phone number
		return gson.toJson(mapText);
	}

	/**
	 * 普通登录
	 * 
	 * @param mobile
	 * @param pwd
	 * @return
	 */
	public String getTextParam10011(String mobile, String pwd) {

		// Routes to the five-argument getTextParam1001 with action 10011, loginType 1 and openid
		// "", so mobile, pwd and all device fields travel in one body.
		return getTextParam1001(10011, 1, mobile, pwd, "");
	}

	/**
	 * 第三方登录
	 * 
	 * @param openid
	 * @return
	 */
	public String getTextParam10011(String openid) {

		// Third-party login with action 10011 and loginType 2. Because pwd is "" rather than null,
		// the null check still passes and a pwd key holding the empty string is sent.
		return getTextParam1001(10011, 2, "", "", openid);
	}

	/**
	 * 第三方注册
	 * 
	 * @param nickname
	 * @param sex
	 * @param openid
	 * @return
	 */
	public String getTextParam10012(String nickname, int sex, String openid) {
		// Goes through getTextParam1002 with type 2 and null mobile, pwd and verifyid; Gson's
		// default then drops user and verify, and no pwd key is added at all.
		return getTextParam1002(10012, 2, null, null,
				nickname, sex, null, openid);
	}

	/**
	 * 普通注册
	 * 
	 * @param mobile
	 * @param pwd
	 * @param nickname
	 * @param sex
	 * @param verifyid
	 * @return
	 */
	public String getTextParam10012(String mobile, String pwd,
			String nickname, int sex, String verifyid) {
		// Password registration with type 1 and openid "", so openid is sent as an empty string,
		// and the shared builder passes pwd through MD5.MD5_32.
		return getTextParam1002(10012, 1, mobile, pwd,
				nickname, sex, verifyid, "");
	}

	/***
	 * 点赞[感谢]
	 * 
	 * @param thid
	 *            帖子id
	 * @return
	 */
	public String getTextParam10014(int thid) {
		// Only thid is added to the common keys; no uid is written.
		mapText.clear();
		mapText.put("action", 10014);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("thid", thid);
		return gson.toJson(mapText);
	}

	/*** 点踩[好久不见] ***/
	public String getTextParam10015(int pid) {
		// Mirrors getTextParam10014 but keys the id as pid.
		mapText.clear();
		mapText.put("action", 10015);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("pid", pid);// paper id
		return gson.toJson(mapText);
	}

	/** 通知列表 */
	public String getTextParam10017(String cid) {
		// Adds the logged-in uid and the caller's cid string; an empty cid is still sent, while a
		// null one drops the key.
		mapText.clear();
		mapText.put("action", 10017);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("cid", cid);// classification id
		return gson.toJson(mapText);
	}

	/** 获取消息计数[消息数量和经典帖] */
	public String getTextParam10018() {
		// Carries only the common keys plus the logged-in uid.
		mapText.clear();
		mapText.put("action", 10018);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/**
	 * Same body as getTextParam10018 apart from the action number 10019.
	 */
	public String getTextParam10019() {
		mapText.clear();
		mapText.put("action", 10019);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/**
	 * 公用参数分享成功后调用（DES加密）
	 * 
	 * @param idx
	 * @param tid
	 * @param max
	 * @return
	 */
	public String getTextParamShareData(int idx, int tid, int max) {
		// Has no is_jjb or version and uses action 1. The max argument is sent under thid, and
		// type 2 and lf "qq" are fixed. The JSON is then passed to DES.encrypt_str, so callers
		// receive that function's output rather than readable JSON.
		mapText.clear();
		mapText.put("device", BaseApp.userBaseInfos.deviceID);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("type", 2);
		mapText.put("index", idx);
		mapText.put("tid", tid);
		mapText.put("thid", max);
		mapText.put("lf", "qq");
		mapText.put("action", 1);
		return DES.encrypt_str(gson.toJson(mapText));
	}

	/** 获取歌曲列表 */
	public String getMusicList(String key) {
		// key is passed through unchanged under the same name, with the logged-in uid.
		mapText.clear();
		mapText.put("action", 20000);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("key", key);
		return gson.toJson(mapText);
	}

	/**
	 * 获取歌曲详情
	 * 
	 * @param key
	 *            music_id
	 * @return
	 */
	public String getMusicDetail(String key) {
		// Same keys as getMusicList; only the action number differs.
		mapText.clear();
		mapText.put("action", 20001);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("key", key);
		return gson.toJson(mapText);
	}

	/**
	 * 图片上传
	 * 
	 * @param iamgeType
	 * @param imagedata
	 * @return
	 */
	public String getPostImage(UploadImageType iamgeType, String imagedata) {
		// imagedata is stored as one string, so the whole encoded image is copied into the
		// returned JSON and held in memory at once. ext is always "jpg", and the image kind is the
		// enum's toString() text.
		mapText.clear();
		mapText.put("action", 20001);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", "1.0");
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("type", iamgeType.toString());
		mapText.put("ext", "jpg");
		mapText.put("imagedata", imagedata);
		return gson.toJson(mapText);
	}

	/*** 用户登录 ***/
	public String getTextParam1001(String openid) {
		// Third-party login under action 1001: loginType 2 with null mobile and pwd, so the body
		// holds openid and the device fields but no user or pwd key.
		return getTextParam1001(2, null, null, openid);
	}

	/**
	 * Returns a new map on every call, so the caller may keep and extend it; as in
	 * getTextParam10000, the channel is stored under referer.
	 */
	private Map<String, Object> getDeviceInfo() {
		Map<String, Object> devMap = new HashMap<String, Object>();
		String MAC = BaseContext.getMAC();// mac地址
		String androidID = BaseContext.getAndroidID();// 设备id
		String IMEI = BaseContext.getImei();// imei
		String ICCID = BaseContext.getIccid();// iccid
		String Model = BaseContext.getModel();// 获取设备型号
		String android_Ver = BaseContext.getAndroidversion();// 获取系统版本
		String channel = BaseContext.getChannel();// 获取渠道号
		devMap.put("mac", MAC);
		devMap.put("imei", IMEI);
		devMap.put("dev_id", androidID);
		devMap.put("iccid", ICCID);
		devMap.put("ver", android_Ver);
		devMap.put("model", Model);
		devMap.put("referer", channel);
		return devMap;
	}

	/**
	 * Password login under action 1001 with type 1 and openid "", so the shared builder passes the
	 * password through MD5.MD5_32.
	 */
	public String getTextParam1001(String mobile, String pwd) {
		return getTextParam1001(1001, 1,
				mobile, pwd, "");
	}

	/**
	 * Lets callers pick the login type while keeping action 1001.
	 */
	public String getTextParam1001(int loginType, String mobile, String pwd,
			String openid) {
		return getTextParam1001(1001, loginType, mobile, pwd,
				openid);
	}

	/** 登录接口 */
	public String getTextParam1001(int action, int loginType, String mobile,
			String pwd, String openid) {
		// clear() empties the old map and the next line swaps in the fresh device map. From then
		// on the field refers to that new map, which later builders clear and reuse, so device
		// fields do not leak into their bodies.
		mapText.clear();
		mapText = getDeviceInfo();
		mapText.put("action", action);// 当前APP的行为
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		// A null mobile drops the user key under Gson's default handling, while "" sends it empty.
		mapText.put("user", mobile);// Mobile phone number
		mapText.put("type", loginType);
		// device and cid are read from BaseApp.userBaseInfos at call time, so whatever those
		// fields hold when login is requested is what gets sent.
		mapText.put("device", BaseApp.userBaseInfos.deviceID);
		mapText.put("cid", BaseApp.userBaseInfos.cid);
		// A null pwd adds no pwd key at all; this is how the openid routes, which pass null, send
		// no password.
		if (pwd != null) {
			// 10011 sends the password as given, other actions send its MD5
			if (action == 10011) {
				mapText.put("pwd", pwd);
			} else {
				mapText.put("pwd", MD5.MD5_32(pwd));
			}
		}
		// openid is always put; the password routes pass "", so it appears there as an empty
		// string.
		mapText.put("openid", openid);
		return gson.toJson(mapText);
	}

	/*** 注册接口[第三方登陆] */
	public String getTextParam1002(String nickname, int sex, String openid) {
		// Third-party registration under action 1002, with the same type 2 and null defaults as
		// the third-party getTextParam10012.
		return getTextParam1002(1002, 2,
				null, null, nickname, sex, null, openid);
	}

	/**
	 * Password registration under action 1002 with type 1 and an empty openid.
	 */
	public String getTextParam1002(String mobile, String pwd, String nickname,
			int sex, String verifyid) {
		return getTextParam1002(1002, 1,
				mobile, pwd, nickname, sex, verifyid, "");
	}

	/** 注册接口 */
	public String getTextParam1002(int action, int loginType, String mobile,
			String pwd, String nickname, int sex, String verifyid,
			String openid) {
		// Unlike the login builder, this body carries no device-info fields. Whenever pwd is
		// non-null it always goes through MD5.MD5_32, whatever the action.
		mapText.clear();
		mapText.put("action", action);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("type", loginType);
		mapText.put("user", mobile);
		mapText.put("device", BaseApp.userBaseInfos.deviceID);
		mapText.put("cid", BaseApp.userBaseInfos.cid);
		if (pwd != null) {
			mapText.put("pwd", MD5.MD5_32(pwd));
		}
		mapText.put("nickname", nickname);
		mapText.put("sex", sex);
		mapText.put("verify", verifyid);
		mapText.put("openid", openid);
		return gson.toJson(mapText);
	}

	/*** 验证手机号码是否已经存在 ***/
	public String getTextParam1003(String mobile, int type) {
		// Here the phone number goes under mobile, not user, together with the caller's type
		// value.
		mapText.clear();
		mapText.put("action", 1003);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("mobile", mobile);
		mapText.put("type", type);
		return gson.toJson(mapText);
	}

	/*** 获取验证码 ***/
	public String getTextParam1004() {
		// Sends only the three common keys; no phone number is added to this body.
		mapText.clear();
		mapText.put("action", 1004);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/*** 供联盟使用接口获取平台用的用户唯一ID(uuid) ***/
	public String getTextParam1005() {
		mapText.clear();
		mapText.put("action", 1005);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", "uid");
		return gson.toJson(mapText);
	}

	/*** 分区-大家的情绪 ***/
	public String getTextParam1006() {
		// Sends only action, is_jjb and version.
		mapText.clear();
		mapText.put("action", 1006);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 分区-最新果子 */
	public String getTextParam1007(I1007Show show, int MaxID, int page,
			String lat, String lng, int type) {
		// Short form of the nine-argument builder that fills sex 0, city "" and isOnline 0; all
		// three are still written to the body.
		return getTextParam1007(show, MaxID, page, lat, lng, 0, "", 0, type);
	}

	/***
	 * 分区-最新果子 sex–帖子性别筛选 city--帖子城市筛选
	 * 
	 * @param show
	 * @param MaxID
	 * @param page
	 * @param lat
	 * @param lng
	 * @param sex
	 * @param city
	 * @param isOnline
	 * @param type
	 * @return
	 */
	public String getTextParam1007(I1007Show show, int MaxID, int page,
			String lat, String lng, int sex, String city, int isOnline, int type) {
		// show is written as its toString() text, so a null show throws before any JSON is built.
		// lat and lng are strings passed through without parsing.
		mapText.clear();
		mapText.put("action", 1007);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("show", show.toString());
		mapText.put("max", MaxID);// the last id of the list
		mapText.put("page", page);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("sex", sex);
		mapText.put("city", city);
		mapText.put("isOnline", isOnline);
		mapText.put("type", type);
		return gson.toJson(mapText);
	}

	/***
	 * 分区-最新果子
	 * 
	 * @param show
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1008(I1008Show show, int MaxID, int page) {
		// Same paging pair as getTextParam1007, with the show value but no location or filter
		// keys.
		mapText.clear();
		mapText.put("action", 1008);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("show", show.toString());
		mapText.put("max", MaxID);// the last id of the list
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/*** 获取分区置顶内容 ***/
	public String getTextParam1009(int MaxID, int page) {
		// Paging by max and page for the logged-in uid, with no show value.
		mapText.clear();
		mapText.put("action", 1009);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("max", MaxID);// the last id of the list
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/***
	 * 获取果子信息
	 * 
	 * @return
	 */
	public String getTextParam1010(int tid) {
		// Adds the tid argument and the logged-in uid.
		mapText.clear();
		mapText.put("action", 1010);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("tid", tid);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/*** 获取评论详情列表 ***/
	public String getTextParam1030(int tid) {
		// Shares action 1030 with the three-argument getTextParam1030 but sends no max or page
		// keys.
		mapText.clear();
		mapText.put("action", 1030);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("tid", tid);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/*** 获取果子信息感触列表 ***/
	public String getTextParam1013(int tid, int MaxID, int page) {
		// Paged list for one article: tid plus the max and page pair.
		mapText.clear();
		mapText.put("action", 1013);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("tid", tid);// the id of article
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/***
	 * 收藏文章
	 * 
	 * @param tid
	 *            the id of article
	 * @return
	 */
	public String getTextParam1011(int tid, String title, String lat,
			String lng, String city) {
		// Adds title and the caller's location strings to the tid; none of them is checked before
		// sending.
		mapText.clear();
		mapText.put("action", 1011);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("title", title);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("city", city);
		mapText.put("tid", tid);
		return gson.toJson(mapText);
	}

	/** 搜索果子 */
	public String getTextParam1014(String query, String city, String lat,
			String lng, int is_curr) {
		// Query plus city and coordinates; is_curr is sent as the integer the caller gives.
		mapText.clear();
		mapText.put("action", 1014);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("query", query);
		mapText.put("city", city);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("is_curr", is_curr);
		return gson.toJson(mapText);
	}

	/*** 帖子相关调用 */
	public String getTextParam1015(int type, String query, String lat,
			String lng, String city) {
		// Same location keys as getTextParam1014, with an integer type instead of is_curr.
		mapText.clear();
		mapText.put("action", 1015);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("query", query);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("city", city);
		mapText.put("type", type);
		return gson.toJson(mapText);
	}

	/**
	 * color is always the fixed string "#5D4895", not an argument; the other values pass through
	 * as given.
	 */
	public String getTextParam1016(int type, String desc, String title,
			String company, String lat, String lng, String city) {
		mapText.clear();
		mapText.put("action", 1016);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("type", type);
		mapText.put("desc", desc);
		mapText.put("title", title);
		mapText.put("company", company);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("city", city);
		mapText.put("color", "#5D4895");
		return gson.toJson(mapText);
	}

	/*** 消息未读接口 ***/

	public String getTextParam1017() {
		// Only the common keys and the logged-in uid.
		mapText.clear();
		mapText.put("action", 1017);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/** 发表感触、帖子 */
	public String getTextParam1018(int anonymity, int tid, String message,
            String colorValue, String lat, String lng, String city) {
	    // All getTextParam1018 overloads end in the fifteen-argument form. This one uses type 0,
	    // tid_url -1 and null music fields, which Gson's default then omits from the JSON.
	    return getTextParam1018(anonymity, tid, message, colorValue, lat, lng, city, 0, -1, null, null, null, null, null,null);
	}
	
    /**
     * Music post with a caller-given anonymity flag; tid_url is always -1.
     */
    public String getTextParam1018(int anonymity, int tid, String message,
            String colorValue, String lat, String lng, String city, int type,
            String music_id, String music_name, String artist, String album_name,
            String pic, String lyric_url) {
       return getTextParam1018(anonymity, tid, message, colorValue, lat, lng, city, type, -1, music_id, music_name, artist, album_name, pic, lyric_url);
    }
	
	/**
	 * Post with a tid_url value and no music fields.
	 */
	public String getTextParam1018(int anonymity, int tid, String message,
            String colorValue, String lat, String lng, String city, int type,
            int tid_url) {
	    return getTextParam1018(anonymity, tid, message, colorValue, lat, lng, city, type, tid_url, null, null, null, null, null,null);
	}

	/**
	 * Non-anonymous plain form: anonymity 0, type 0, tid_url -1, no music.
	 */
	public String getTextParam1018(int tid, String message, String colorValue,
			String lat, String lng, String city) {
		return getTextParam1018(0, tid, message, colorValue, lat, lng, city, 0,
				-1, null, null, null, null, null, null);
	}

	/**
	 * Non-anonymous post carrying a tid_url.
	 */
	public String getTextParam1018(int tid, String message, String colorValue,
            String lat, String lng, String city, int type, int tid_url) {
	    return getTextParam1018(0, tid, message, colorValue, lat, lng, city, type, tid_url, null, null, null, null, null, null);
	}

	/**
	 * Non-anonymous music post with tid_url -1.
	 */
	public String getTextParam1018(int tid, String message, String colorValue,
			String lat, String lng, String city, int type, String music_id,
			String music_name, String artist, String album_name, String pic,
			String lyric_url) {
		return getTextParam1018(0, tid, message, colorValue, lat, lng, city,
				type, -1, music_id, music_name, artist, album_name, pic,
				lyric_url);
	}

	/**
	 * Every argument is written even when it holds a default, so tid_url -1 appears as the number
	 * -1 while null strings drop their keys. music_id goes under the key music_url. Example: the
	 * six-argument overload with tid 5 yields anonymity 0, tid 5, tid_url -1, type 0 and no music
	 * keys.
	 */
	public String getTextParam1018(int anonymity, int tid, String message,
			String colorValue, String lat, String lng, String city, int type,
			int tid_url, String music_id, String music_name, String artist,
			String album_name, String pic, String lyric_url) {
		mapText.clear();
		mapText.put("action", 1018);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("tid", tid);
		mapText.put("tid_url", tid_url); //url tid
		mapText.put("message", message);
		mapText.put("color", colorValue);// background color
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("city", city);
		mapText.put("type", type);
		mapText.put("music_url", music_id); //music id
		mapText.put("music_name", music_name); //music name;
		mapText.put("artist", artist); //artist
		mapText.put("album_name", album_name);
		mapText.put("pic", pic);
		mapText.put("lyric_url", lyric_url);
		mapText.put("anonymity", anonymity);
		return gson.toJson(mapText);
	}

	/** 提交评论、感触的评论 */
	public String getTextParam1019(int thidwpid, int mark, String message) {

		// 判断是否已经登录，如果没有登录，则跳转到登录页面
		if (!BaseApp.userBaseInfos.isLogin) {
			// When isLogin is false this starts LoginActivity, yet the body is still built and
			// returned. The caller therefore gets a request string either way.
			isNotLogin();
		}

		mapText.clear();
		mapText.put("action", 1019);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		// thidwpid is sent under thid, and mark and message pass through unchanged.
		mapText.put("thid", thidwpid);
		mapText.put("mark", mark);
		mapText.put("message", message);
		return gson.toJson(mapText);
	}

	/*** 果子详情 ***/
	public String getTextParam1020(int thid, int max, int page, int sort,
			int is_long) {
		// Adds sort and is_long as plain integers next to the usual thid, max and page.
		mapText.clear();
		mapText.put("action", 1020);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("thid", thid);// the id of article
		mapText.put("max", max);
		mapText.put("page", page);
		mapText.put("sort", sort);
		mapText.put("is_long", is_long);
		return gson.toJson(mapText);
	}

	/**
	 * 首页消息列表，标记这些消息为已读
	 * 
	 * @param thid
	 * @return
	 */
	public String getTextParam1021(int thid) {

		// 判断是否已经登录，如果没有登录，则跳转到登录页面
		if (!BaseApp.userBaseInfos.isLogin) {
			// Same login check as getTextParam1019: the login screen may start, but the body below
			// is still returned.
			isNotLogin();
		}

		mapText.clear();
		mapText.put("action", 1021);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("thid", thid);
		return gson.toJson(mapText);
	}

	/***
	 * 【阴晴雨雷】排行榜
	 * 
	 * @param max
	 * @param page
	 * @return
	 */
	public String getTextParam1022(int max, int page) {
		// Logged-in uid plus the max and page pair.
		mapText.clear();
		mapText.put("action", 1022);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("max", max);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/***
	 * 【首页】 热门互助分区【最新果子】
	 * 
	 * @param max
	 * @param page
	 * @return
	 */
	public String getTextParam1023(int max, int page) {
		// Same body as getTextParam1022 with action 1023.
		mapText.clear();
		mapText.put("action", 1023);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("max", max);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

    /**
     * Same paging body as getTextParam1022 and getTextParam1023 with action 1024.
     */
    public String getTextParam1024(int max, int page) {
        mapText.clear();
        mapText.put("action", 1024);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", BaseApp.userBaseInfos.uid);
        mapText.put("max", max);
        mapText.put("page", page);
        return gson.toJson(mapText);
    }

    /**
     * contactList is stored as an object, so Gson writes it as a nested JSON array of objects. By
     * contrast, getTextParam20000 nests a string it has already serialized.
     */
    public String getTextParam1025(List<Map<String, Object>> contactList){
        mapText.clear();
        mapText.put("action", 1025);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", BaseApp.userBaseInfos.uid);
        mapText.put("list", contactList);
        return gson.toJson(mapText);
    }

	/**
	 * 好友邀请
	 * 
	 * @param uid
	 * @param message
	 * @return
	 */
	public String getTextParam1026(int uid, String message) {
		// uid carries the argument rather than the logged-in user, together with the message text.
		mapText.clear();
		mapText.put("action", 1026);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("message", message);
		return gson.toJson(mapText);
	}

	/**
	 * 果友互惠评论
	 * 
	 * @param thid
	 * @param title
	 * @return
	 */
	public String getTextParam1027(int thid, String title) {
		// title is sent under the key message.
		mapText.clear();
		mapText.put("action", 1027);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("thid", thid);
		mapText.put("message", title);
		return gson.toJson(mapText);
	}

	/**
	 * 绑定邀请码
	 * 
	 * @param uid
	 * @return
	 */
	public String getTextParam1028(int uid) {
		// uid is the argument given by the caller.
		mapText.clear();
		mapText.put("action", 1028);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		return gson.toJson(mapText);
	}

	/**
	 * 修改昵称
	 * 
	 * @param name
	 * @return
	 */
	public String getTextParam1029(String name) {
		// The new name is sent under nickname for the logged-in uid.
		mapText.clear();
		mapText.put("action", 1029);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("nickname", name);
		return gson.toJson(mapText);
	}

	/**
	 * 获取感触列表
	 * 
	 * @param tid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1030(int tid, int MaxID, int page) {
		// Paged form of action 1030; tid, the logged-in uid, max and page.
		mapText.clear();
		mapText.put("action", 1030);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("tid", tid);// the id of article
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 发现标签
	 * 
	 * @return
	 */
	public String getTextParam1032() {
		// Only the common keys and the logged-in uid.
		mapText.clear();
		mapText.put("action", 1032);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}

	/**
	 * 逐渐消失的天气
	 * 
	 * @param feeid
	 * @return
	 */
	public String getTextParam1033(int feeid) {
		// feeid is sent under the key feeling_id.
		mapText.clear();
		mapText.put("action", 1033);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("feeling_id", feeid);
		return gson.toJson(mapText);
	}

	/**
	 * 众测个人信息
	 * 
	 * @return
	 */
	public String getTextParam1034(int uid, int MaxID, int page) {
		// uid, max and page all come from the caller.
		mapText.clear();
		mapText.put("action", 1034);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 众测种子列表
	 * 
	 * @param msgtype
	 * @return
	 */
	public String getTextParam1035(int msgtype, int MaxID, int page) {
		// msgtype with the max and page pair for the logged-in uid.
		mapText.clear();
		mapText.put("action", 1035);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("msgtype", msgtype);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 众测申请测试
	 */
	public String getTextParam1036(int id, int type) {
		// Sends both the item id and the caller's type for the logged-in uid.
		mapText.clear();
		mapText.put("action", 1036);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("type", type);
		mapText.put("id", id);
		return gson.toJson(mapText);
	}

	/**
	 * 获取果子信息
	 * 
	 * @return
	 */
	public String getTextParam1037(int thid) {
		// thid plus the logged-in uid.
		mapText.clear();
		mapText.put("action", 1037);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("thid", thid);
		return gson.toJson(mapText);
	}

	/**
	 * 发表众测感觉
	 */
	public String getTextParam1038(String content) {
		// content is written under the key id.
		mapText.clear();
		mapText.put("action", 1038);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("id", content);
		return gson.toJson(mapText);
	}

	/*** 发表可能在意的事 ***/
	public String getTextParam1039(String ther, String tit, String lat,
			String lng, String city, String address) {
		// ther goes to desc, tit to title and address to company, the same keys getTextParam1016
		// uses, but without color or type.
		mapText.clear();
		mapText.put("action", 1039);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("desc", ther);
		mapText.put("title", tit);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("city", city);
		mapText.put("company", address);
		return gson.toJson(mapText);
	}

	/** 绑定手机号码接口 */
	public String getTextParam1040(String phone, String pwd, String verify) {
		// pwd is passed to MD5.MD5_32 with no null check, so a null password's outcome depends on
		// that method.
		mapText.clear();
		mapText.put("action", 1040);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("user", phone);
		mapText.put("pwd", MD5.MD5_32(pwd));
		mapText.put("verify", verify);
		return gson.toJson(mapText);
	}

	/** 我的好友列表 */
	public String getTextParam1041(int friend) {
		// The friend integer is passed through for the logged-in uid.
		mapText.clear();
		mapText.put("action", 1041);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("friend", friend);
		return gson.toJson(mapText);
	}

	/** 果商城首页的轮播及灰色栏目 */
	public String getTextParam1042() {
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1042);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 商品详情页 */
	public String getTextParam1043(int id) {
		// Only the item id is added.
		mapText.clear();
		mapText.put("action", 1043);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("id", id);
		return gson.toJson(mapText);
	}

	/** 果商城首页的嘴馋分区 */
	public String getTextParam1044() {
		mapText.clear();
		mapText.put("action", 1044);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 我的电子钱包钱 */
	public String getTextParam1045(int page) {
		// Only page is added; no uid and no max.
		mapText.clear();
		mapText.put("action", 1045);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/** 找回密码 */
	public String getTextParam1046(String verify, String mobile, String passwd) {
		// The new password goes under password exactly as given, not through MD5.MD5_32, unlike
		// the pwd key of getTextParam1040 and registration.
		mapText.clear();
		mapText.put("action", 1046);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("verify", verify);
		mapText.put("mobile", mobile);
		mapText.put("password", passwd);
		return gson.toJson(mapText);
	}

	/** 用户绑定手机号 */
	public String getTextParam1047(String verify, String mobile, String passwd) {
		// Same keys as getTextParam1046; only the action number differs.
		mapText.clear();
		mapText.put("action", 1047);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("verify", verify);
		mapText.put("mobile", mobile);
		mapText.put("password", passwd);
		return gson.toJson(mapText);
	}

	/**
	 * 红包返现记录查询
	 * 
	 * @param page
	 * @return
	 */
	public String getTextParam1048(int page) {
		// Only page is added.
		mapText.clear();
		mapText.put("action", 1048);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 兑换商品
	 * 
	 * @param goodsid
	 * @return
	 */
	public String getTextParam1049(int goodsid) {
		// goodsid is the single added key.
		mapText.clear();
		mapText.put("action", 1049);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("goodsid", goodsid);
		return gson.toJson(mapText);
	}

	/**
	 * 实物兑换
	 * 
	 * @param goodsid
	 * @param realname
	 * @param mobile
	 * @param address
	 * @param zipcode
	 * @return
	 */
	public String getTextParam1050(int goodsid, String realname, String mobile,
			String address, String zipcode) {
		// goodsid plus the delivery fields, all passed through without checks.
		mapText.clear();
		mapText.put("action", 1050);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("goodsid", goodsid);
		mapText.put("realname", realname);
		mapText.put("mobile", mobile);
		mapText.put("address", address);
		mapText.put("zipcode", zipcode);
		return gson.toJson(mapText);
	}

	/**
	 * 兑换历史记录
	 * 
	 * @param goodsid
	 * @return
	 */
	public String getTextParam1051(int goodsid) {
		// Same single goodsid key as getTextParam1049.
		mapText.clear();
		mapText.put("action", 1051);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("goodsid", goodsid);
		return gson.toJson(mapText);
	}

	/***取消接口调用*/
	public String getTextParam1053() {
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1053);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/**
	 * 针对关注的联系人，获取其对应的互动消息列表
	 * 
	 * @param sysid
	 * @return
	 */
	public String getTextParam1054(List<String> sysid) {
		// A list of strings becomes a JSON array under sysid; a null list drops the key.
		mapText.clear();
		mapText.put("action", 1054);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("sysid", sysid);
		return gson.toJson(mapText);
	}

	/**
	 * 发现城市列表
	 * 
	 * @param city
	 * @return
	 */
	public String getTextParam1055(String city) {
		// Only the city string is added.
		mapText.clear();
		mapText.put("action", 1055);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("city", city);
		return gson.toJson(mapText);
	}

	/**
	 * 获取离线好友
	 * 
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1056(int MaxID, int page) {
		// max and page only, with no uid.
		mapText.clear();
		mapText.put("action", 1056);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 任务-领果子
	 * 
	 * @param uid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1062(int uid, int MaxID, int page) {
		// uid, max and page all come from the caller.
		mapText.clear();
		mapText.put("action", 1062);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 任务-种善果
	 * 
	 * @param uid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1063(int uid, int MaxID, int page) {
		// Same shape as getTextParam1062 with action 1063.
		mapText.clear();
		mapText.put("action", 1063);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 我的广告帖子
	 * 
	 * @param tid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1065(int tid, int MaxID, int page) {
		// tid, max and page from the caller; no uid.
		mapText.clear();
		mapText.put("action", 1065);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("tid", tid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * Sends the caller's uid only.
	 */
	public String getTextParam1057(int uid) {
		mapText.clear();
		mapText.put("action", 1057);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		return gson.toJson(mapText);
	}

	/**
	 * 手机号码验证是否可用
	 * 
	 * @param uid
	 * @return
	 */
	public String getTextParam1058(int uid) {
		// Same single uid key as getTextParam1057.
		mapText.clear();
		mapText.put("action", 1058);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		return gson.toJson(mapText);
	}

	/**
	 * 获取果子信息的作者或者被评论人资料
	 * 
	 * @param uid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1059(int uid, int MaxID, int page) {
		// Caller's uid with the max and page pair.
		mapText.clear();
		mapText.put("action", 1059);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 获取金币广告墙列表
	 * 
	 * @param uid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1060(int uid, int MaxID, int page) {
		// Same shape as getTextParam1059 with action 1060.
		mapText.clear();
		mapText.put("action", 1060);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 果仁电台
	 * 
	 * @param uid
	 * @param MaxID
	 * @param page
	 * @return
	 */	
	public String getTextParam1061(int uid, int MaxID, int page){
		// Same shape as getTextParam1059 with action 1061.
		mapText.clear();
		mapText.put("action", 1061);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}
	/**
	 * 我的果子
	 * 
	 * @param uid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1064(int uid, int MaxID, int page) {
		// Same shape as getTextParam1059 with action 1064.
		mapText.clear();
		mapText.put("action", 1064);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * @param tid
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1066(int tid, int MaxID, int page) {
		// The tid argument is written under the key thid.
		mapText.clear();
		mapText.put("action", 1066);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("thid", tid);// the id of article
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/** 获取公益广告 */
	public String getTextParam1067(int type, int MaxID, int page) {
		// type is sent under post_type, with max and page.
		mapText.clear();
		mapText.put("action", 1067);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		mapText.put("post_type", type);
		return gson.toJson(mapText);
	}

	/** 点击公益广告获取金币 */
	public String getTextParam1068(int type) {
		// Only post_type is added.
		mapText.clear();
		mapText.put("action", 1068);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("post_type", type);
		return gson.toJson(mapText);
	}

	/**
	 * 交友列表
	 * 
	 * @param MaxID
	 * @param page
	 * @return
	 */
	public String getTextParam1069(int MaxID, int page, String lat, String lng) {
		// Logged-in uid with paging and the caller's lat and lng strings.
		mapText.clear();
		mapText.put("action", 1069);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		return gson.toJson(mapText);
	}

	/**
	 * 屏蔽
	 * 
	 * @return
	 */
	public String getTextParam1070(int thid) {
		// Only thid is added.
		mapText.clear();
		mapText.put("action", 1070);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("thid", thid);
		return gson.toJson(mapText);
	}

	/**
	 * 获取屏蔽用户记录
	 * 
	 * @return
	 */
	public String getTextParam1072(int MaxID, int page) {
		// max and page only.
		mapText.clear();
		mapText.put("action", 1072);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/**
	 * 屏蔽列表
	 * 
	 * @return
	 */
	public String getTextParam1073(int MaxID, int page) {
		// Same body as getTextParam1072 with action 1073.
		mapText.clear();
		mapText.put("action", 1073);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}

	/** 我的众测 */
	public String getTextParam1074(String query) {
		// query is put before action here, but key order in the output comes from the HashMap, not
		// from the order of the puts.
		mapText.clear();
		mapText.put("query", query);
		mapText.put("action", 1074);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 受邀众测申请接口 */
	public String getTextParam1075(String query) {
		mapText.clear();
		mapText.put("query", query);
		mapText.put("action", 1075);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/**
	 * Only the common keys.
	 */
	public String getTextParam1076() {
		mapText.clear();
		mapText.put("action", 1076);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 众测详情说明接口 */
	public String getTextParam1077(String query) {
		mapText.clear();
		mapText.put("query", query);
		mapText.put("action", 1077);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 结果上报 */
	public String getTextParam1079() {
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1079);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 图片上传 */
	public String getTextParam1080(String url, String size) {
		// url and size are passed through as strings.
		mapText.clear();
		mapText.put("action", 1080);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", "uid");
		mapText.put("url", url);
		mapText.put("size", size);
		return gson.toJson(mapText);
	}

	/**
	 * The url argument is sent under the key desc, with tid.
	 */
	public String getTextParam1081(int tid, String url) {
		mapText.clear();
		mapText.put("tid", tid);
		mapText.put("desc", url);
		mapText.put("action", 1081);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/**
	 * Only the common keys.
	 */
	public String getTextParam1082() {
		mapText.clear();
		mapText.put("action", 1082);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 获取最新动态（最新评论/赞，我的评论/赞） */
	public String getTextParam1083(int MaxID, int page) {
		// max and page with no uid.
		mapText.clear();
		mapText.put("max", MaxID);
		mapText.put("page", page);
		mapText.put("action", 1083);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 手机联系人列表 */
	public String getTextParam1085() {
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1085);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 获取手机kaiji广告！ */
	public String getTextParam1086(int snid, String deviceID) {
		// snid is sent under aid, and device comes from the caller rather than userBaseInfos.
		mapText.clear();
		mapText.put("action", 1086);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("aid", snid);
		mapText.put("device", deviceID);
		return gson.toJson(mapText);
	}

	/** 分享到微淘大赛 */
	public String getTextParam1087(int tid) {
		// Only tid is added.
		mapText.clear();
		mapText.put("tid", tid);
		mapText.put("action", 1087);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/** 获取微信礼包！ */
	public String getTextParam1088(int tid, int thid) {
		// tid and thid from the caller.
		mapText.clear();
		mapText.put("tid", tid);
		mapText.put("thid", thid);
		mapText.put("action", 1088);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/**
	 * title is sent under message, alongside pid.
	 */
	public String getTextParam1089(int pid, String title) {
		mapText.clear();
		mapText.put("pid", pid);
		mapText.put("message", title);
		mapText.put("action", 1089);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/**
	 * im_status is passed through as an integer.
	 */
	public String getTextParam1092(int im_status) {
		mapText.clear();
		mapText.put("im_status", im_status);
		mapText.put("action", 1092);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}

	/**
	 * Only the common keys.
	 */
	public String getTextParam10016() {
		mapText.clear();
		mapText.put("action", 10016);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}
	/** 精彩贴子列表 */
	public String getTextParam1090(int tid,int pagesize,int page) {
		// Page size is explicit here as pagesize, instead of the max and page paging used
		// elsewhere.
		mapText.clear();
		mapText.put("action", 1090);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("tid", tid);
		mapText.put("pagesize", pagesize);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}
    /** 我收到同情数 */
    public String getTextParam1091(int tid, String icon) {
        // tid plus the icon string.
        mapText.clear();
        mapText.put("action", 1091);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("tid", tid);
        mapText.put("icon", icon);
        return gson.toJson(mapText);
    }
    /** 帖子选择区域 */
    public String getTextParam1093(I1008Show show, int MaxID, int page) {
        // Same body as getTextParam1008 with action 1093.
        mapText.clear();
        mapText.put("action", 1093);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", BaseApp.userBaseInfos.uid);
        mapText.put("show", show.toString());
        mapText.put("max", MaxID);// the last id of the list
        mapText.put("page", page);
        return gson.toJson(mapText);
    }
    /** 个人信息页接口 （获取个人信息） */
    public String getTextParam1094() {
        // getTextParam1094 through getTextParam1097 each send only action, is_jjb and version.
        mapText.clear();
        mapText.put("action", 1094);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        return gson.toJson(mapText);
    }
    /** 个人信息修改接口 */
    public String getTextParam1095() {
        mapText.clear();
        mapText.put("action", 1095);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        return gson.toJson(mapText);
    }
    /** 提交省份城市信息接口 */
    public String getTextParam1096() {
        mapText.clear();
        mapText.put("action", 1096);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        return gson.toJson(mapText);
    }
    /** 兴趣获取接口 */
    public String getTextParam1097() {
        mapText.clear();
        mapText.put("action", 1097);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        return gson.toJson(mapText);
    }
    
    /**
     * Common keys plus the logged-in uid.
     */
    public String getTextParam1099() {
        mapText.clear();
        mapText.put("action", 1099);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", BaseApp.userBaseInfos.uid);
        return gson.toJson(mapText);
    }

    /**
     * iuserid is sent under uid.
     */
    public String getTextParam1100(int iuserid) {
        mapText.clear();
        mapText.put("action", 1100);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", iuserid);
        return gson.toJson(mapText);
    }

    /**
     * The names become a JSON array under list.
     */
    public String getTextParam1101(ArrayList<String> name) {
        mapText.clear();
        mapText.put("action", 1101);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("list", name);
        return gson.toJson(mapText);
    }

    /**
     * Only the common keys.
     */
    public String getTextParam1102() {
        mapText.clear();
        mapText.put("action", 1102);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        return gson.toJson(mapText);
    }
    
    /** 个人信息页接口 （修改个人信息） */
    public String getTextParam1098(String affectivestatus,String signature,String resideprovince,
            String residecity,String interrest,int birthyear,int birthmonth,int birhday) {
        // hometown is read from BaseApp.userBaseInfos rather than taken as an argument. interrest
        // is sent as interest and birhday as birthday. The birth values are not range-checked, so
        // a month of 13 is sent as is.
        mapText.clear();
        mapText.put("action", 1098);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("affectivestatus", affectivestatus);
        mapText.put("signature", signature);
        mapText.put("hometown", BaseApp.userBaseInfos.hometown);
        mapText.put("resideprovince", resideprovince);
        mapText.put("residecity", residecity);
        mapText.put("interest", interrest);
        mapText.put("birthyear", birthyear);
        mapText.put("birthmonth", birthmonth);
        mapText.put("birthday", birhday);
        return gson.toJson(mapText);
    }

    /** 个人信息页接口 （关注、取消关注） */
    public String getTextParam1103(int fsuid,int type) {
        // fsuid goes under uid, and type is passed through.
        mapText.clear();
        mapText.put("action", 1103);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", fsuid);
        mapText.put("type", type);
        return gson.toJson(mapText);
    }

    /** 个人信息页接口 （屏蔽、取消屏蔽） */
    public String getTextParam1104(int fsid) {
        // fsid is sent under uid.
        mapText.clear();
        mapText.put("action", 1104);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", fsid);
        return gson.toJson(mapText);
    }

    /** 个人信息页接口 （举报） */
    public String getTextParam1105(int fsuid) {
        // fsuid is sent under uid.
        mapText.clear();
        mapText.put("action", 1105);
        mapText.put("is_jjb", is_jjb);
        mapText.put("version", this.appRev);
        mapText.put("uid", fsuid);
        return gson.toJson(mapText);
    }
	/*
	 * (社区、果友圈) 签到
	 */
	public String getTextParam1106(int fsid, String lat, String lng, String city) {
		// fsid plus the logged-in uid and the caller's location strings.
		mapText.clear();
		mapText.put("action", 1106);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("fsid", fsid);
		mapText.put("lat", lat);
		mapText.put("lng", lng);
		mapText.put("city", city);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 关注
	 */
	public String getTextParam1107(int fsid) {
		// fsid with the logged-in uid.
		mapText.clear();
		mapText.put("action", 1107);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("fsid", fsid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 获取关注粉丝的id
	 */
	public String getTextParam1108() {
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1108);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 获取最新、推荐列表
	 */
	public String getTextParam1110(){
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1110);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 获取关注、粉丝、屏蔽列表
	 */
	public String getTextParam1109(int MaxID,int page,int fsid){
		// fsid with paging and the logged-in uid.
		mapText.clear();
		mapText.put("action", 1109);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 获取关注、粉丝、屏蔽列表
	 */
	public String getTextParam1111(int MaxID,int page,int fsid){
		// Same body as getTextParam1109 with action 1111.
		mapText.clear();
		mapText.put("action", 1111);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 圈主的信息
	 */
	public String getTextParam1112(int fsid){
		// fsid with the logged-in uid.
		mapText.clear();
		mapText.put("action", 1112);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	/*
	 * 圈子分享
	 */
	public String getTextParam1113(int fsid){
		// Same body as getTextParam1112 with action 1113.
		mapText.clear();
		mapText.put("action", 1113);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 圈子打卡
	 */
	public String getTextParam1114(int fsid){
		// Same body as getTextParam1112 with action 1114.
		mapText.clear();
		mapText.put("action", 1114);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 我是土豪
	 */
	public String getTextParam1115(int fsid,int score,int thid){
		// fsid, score and thid from the caller; no uid key.
		mapText.clear();
		mapText.put("action", 1115);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("score",score);
		mapText.put("thid",thid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 加载任务中心
	 */
	public String getTextParam1116(int fsid){
		// Same body as getTextParam1112 with action 1116.
		mapText.clear();
		mapText.put("action", 1116);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 圈内搜索
	 */
	public String getTextParam1117(int page, int fsid, int thid){
		// page, fsid and thid with no uid.
		mapText.clear();
		mapText.put("action", 1117);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("page", page);
		mapText.put("fsid",fsid);
		mapText.put("thid",thid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 我在
	 */
	public String getTextParam1118(int page, int fsid, String nick){
		// page, fsid and nick from the caller.
		mapText.clear();
		mapText.put("action", 1118);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("page", page);//页码
		mapText.put("fsid",fsid);
		mapText.put("nick",nick);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 替换背景
	 */
	public String getTextParam1119(int fsid){
		// fsid only.
		mapText.clear();
		mapText.put("action", 1119);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		return gson.toJson(mapText);
	}
	
	/*
	 * (社区、果友圈) 获取背景图片以及背景数量
	 */
	public String getTextParam1120(int fsid){
		// Same single fsid key as getTextParam1119.
		mapText.clear();
		mapText.put("action", 1120);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		return gson.toJson(mapText);
	}
	/*
	 * (社区、果友圈) 发帖
	 */
	public String getTextParam1121(int fsid){
		// Same single fsid key with action 1121.
		mapText.clear();
		mapText.put("action", 1121);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",fsid);
		return gson.toJson(mapText);
	}

	/**
	 * appThid is sent under thid.
	 */
	public String getTextParam1123(int appThid){
		mapText.clear();
		mapText.put("action", 1123);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("thid",appThid);
		return gson.toJson(mapText);
	}
	/**
	 * (逗果圈,逗逼圈) 帖子转发到圈子
	 */
	public String getTextParam1122(int appThid,int fsid){
		mapText.clear();
		mapText.put("action", 1122);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("fsid",appThid);
		mapText.put("thid",fsid);
		return gson.toJson(mapText);
	}
	/**
	 * 逗逼圈首页数据
	 */
	public String getTextParam10021(){
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 10021);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}
	/**
	 * 逗逼进圈子
	 */
	public String getTextParam10022(String room_id,String uid){
		// Here uid is a string from the caller, not the logged-in user's id.
		mapText.clear();
		mapText.put("action", 10022);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("room_id",room_id);
		mapText.put("uid",uid);
		return gson.toJson(mapText);
	}
	/**
	 * 逗逼圈在线人数 
	 */
	public String getTextParam10023(String room_id,int online_count){
		// Carries no is_jjb key; room_id and online_count are passed through.
		mapText.clear();
		mapText.put("action", 10023);
		mapText.put("version", this.appRev);
		mapText.put("room_id",room_id);
		mapText.put("online_count",online_count);
		return gson.toJson(mapText);
	}
	/**
	 * 逗逼圈禁言
	 */
	public String getTextParam10024(String room_id,int uid,int type,int sex,int rank,
			String avatar,String nickname){
		// No is_jjb key; all member details come from the caller.
		mapText.clear();
		mapText.put("action", 10024);
		mapText.put("version", this.appRev);
		mapText.put("room_id",room_id);
		mapText.put("uid",uid);
		mapText.put("type",type);
		mapText.put("sex",sex);
		mapText.put("rank",rank);
		mapText.put("avatar",avatar);
		mapText.put("nickname",nickname);
		return gson.toJson(mapText);
	}
	/**
	 * 圈主身份
	 */
	public String getTextParam1124(int tid,int MaxID,int page) {
		// Logged-in uid with tid, max and page.
		mapText.clear();
		mapText.put("action", 1124);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("tid", tid);
		mapText.put("max", MaxID);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}
	/**
	 * 获取逗逼圈，视频精彩分区推荐列表
	 */
	public String getTextParam1127(int level){ 
		// level is the only added value.
		mapText.clear();
		mapText.put("action", 1127);
		mapText.put("level", level);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText); 
	}
	/**
	 * 视频城市获取
	 */
	public String getTextParam1128() {
		// Common keys and the logged-in uid.
		mapText.clear();
		mapText.put("action", 1128);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		return gson.toJson(mapText);
	}
	
	/**
	 * Only thid is added.
	 */
	public String getTextParam1132(int thid){
		mapText.clear();
		mapText.put("action", 1132);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("thid",thid);
		return gson.toJson(mapText);
	}
	/*
	 * 中间页接口
	 */
	public String getTextParam1125(){
		// Only the common keys.
		mapText.clear();
		mapText.put("action", 1125);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		return gson.toJson(mapText);
	}
	/**
	 * 逗果圈帖子分类
	 * @param tid
	 * @param page
	 * @return
	 */
	public String getTextParam1126(int tid,int page){
		// The tid argument is sent under the key cid, together with page.
		mapText.clear();
		mapText.put("action", 1126);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("cid",tid);
		mapText.put("page", page);
		return gson.toJson(mapText);
	}
	/** 多人获取用户信息 */
	public String getTextParam20000(List<Map<String, Object>> dataList) {
		// Returns null, not JSON, when the list is null or empty, and also when serializing it
		// throws or runs out of memory. mapText is cleared only after that step succeeds, so a
		// failed call leaves the previous contents in place.
		String data = null;
		if (dataList == null || dataList.size() == 0)
			return data;
		try {
			// The list is serialized first and then stored as a string, so userList holds escaped
			// JSON text. For example, [{"uid":7}] becomes the string value "[{\"uid\":7}]" inside
			// the outer object.
			data = gson.toJson(dataList);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
		mapText.clear();
		mapText.put("action", 20000);
		// Adds os "ARD" and puts the channel under channel rather than referer, next to the device
		// id from userBaseInfos.
		mapText.put("device", BaseApp.userBaseInfos.deviceID);
		mapText.put("is_jjb", is_jjb);
		mapText.put("os", "ARD");
		mapText.put("channel", BaseContext.getChannel());
		mapText.put("version", this.appRev);
		mapText.put("userList", data);
		return gson.toJson(mapText);
	}
	
	/**
	 * Caller's uid only.
	 */
	public String getTextParam1129(int uid){
		mapText.clear();
		mapText.put("action", 1129);
		mapText.put("is_jjb", is_jjb);
		mapText.put("version", this.appRev);
		mapText.put("uid", uid);
		return gson.toJson(mapText);
	}
	
	/**逗逼圈果商城参数（DES加密）**/
	public String getExchangeMall(){
		// Carries the PHPSESSID session value with device and uid, and has no action key. The JSON
		// goes through DES.encrypt_str, so callers receive that function's output.
		mapText.clear();
		mapText.put("device", BaseApp.userBaseInfos.deviceID);
		mapText.put("uid", BaseApp.userBaseInfos.uid);
		mapText.put("version", this.appRev);
		mapText.put("is_jjb", is_jjb);
		mapText.put("session", BaseApp.userBaseInfos.PHPSESSID);
		return DES.encrypt_str(gson.toJson(mapText));
	}
}
