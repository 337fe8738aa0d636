/*
 * Builds encrypted, signed request objects for a versioned HTTP API. Each public builder starts
 * from the same base map of client fields (referer channel, version, is_jjb flag and usrid), adds
 * an "action" code and its own parameters, and passes the map to getRequest. getRequest serializes
 * the map to JSON with Gson, encrypts it with DES, stamps the host URL, a timestamp and the user
 * id, and signs the result with an MD5 hash. Every builder reads shared state from
 * BaseApp.userBaseInfos and BaseContext, so the user info must be set before any builder is
 * called.
 */
package com.dalvario.dgq.httpclient;

import com.google.gson.Gson;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Api参数
 */
public class ApiParamsV2 {
	/**
	 * Shared by all calls; stays null until getReqData first receives a non-null map, then is
	 * created once and reused.
	 */
	static Gson gson;
	/**
	 * Public and static, so callers may pass any map here directly, not just one from getBaseMap.
	 * A null map is accepted and gives empty data.
	 */
	public static ApiRequest getRequest(Map<String, Object> mapData) {
		ApiRequest baseRequest = new ApiRequest();
		String time = DateUtil.getTimeStamp();
		baseRequest.setHostUrl(BaseConst.DALVARIO_API_URL_V2);
		baseRequest.setTime(time);
		// Appending "" turns the uid into its string form, which is the form that goes into the
		// signature.
		baseRequest.setUsrid(BaseApp.userBaseInfos.uid + "");
		String data = getReqData(mapData);
		baseRequest.setData(data);
		// The signature needs the encrypted data and the user id, so setData and setUsrid must run
		// before this line. The four parts are joined with no separator: encrypted data, then
		// timestamp, then user id, then whatever getKey returns. With a null map the data part is
		// the empty string.
		String sign = MD5.MD5_32(baseRequest.getData() + time + baseRequest.getUsrid() + baseRequest.getKey());
		baseRequest.setSign(sign);
		return baseRequest;
	}

	/**
	 * Each call returns a new HashMap, so builders can add keys without affecting one another.
	 * Here usrid is the raw uid value, whereas the request header gets its string form.
	 */
	private static Map<String, Object> getBaseMap() {
		Map<String, Object> baseMap = new HashMap<String, Object>();
		String appRev;
		int is_jjb;
		// In JJB mode the version is fixed at "2.4.1" and is_jjb is 1. Otherwise the app's version
		// name is used and is_jjb is 0.
		if (BaseContext.isJJB()) {
			appRev = "2.4.1";
			is_jjb = 1;
		} else {
			appRev = BaseContext.getVersionName();
			is_jjb = 0;
		}
		String channel = BaseContext.getChannel();
		baseMap.put("referer", channel);
		baseMap.put("version", appRev);
		baseMap.put("is_jjb", is_jjb);
		baseMap.put("usrid", BaseApp.userBaseInfos.uid);
		return baseMap;
	}

	/**
	 * 公用获取加密数据
	 * 
	 * @param mapData
	 * @return
	 */
	private static String getReqData(Map<String, Object> mapData) {
		String reqData = "";
		// A null map skips Gson and encryption entirely, so the request carries empty data, which
		// is still signed.
		if (mapData == null) {
			reqData = "";
		} else {
			if (gson == null){
				gson = new Gson();
			}
			// If serialization or encryption throws, the exception is caught and reqData stays the
			// empty string. The caller then gets a request with empty data rather than an error.
			try {
				String temp = gson.toJson(mapData);
				reqData = DES.encrypt_str(temp);
			} catch (Exception e) {

			}
		}
		return reqData;
	}

	/**
	 * 获取个人信息
	 * 
	 * @param uid用户的ID
	 * @return
	 */
	public  ApiRequest getApiParam1028(int uid) {
		Map<String, Object> mapData = getBaseMap();
		// Keys added after getBaseMap overwrite base keys that have the same name; "action" is not
		// a base key, so it is simply added.
		mapData.put("action", 1028);
		// This "uid" is the user being asked about, sent alongside the caller's own id in the base
		// "usrid".
		mapData.put("uid",uid);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	

	/**
	 * 积分充值
	 * 
	 * @param uid
	 *            登陆用户的uid
	 * @return uid int 登陆用户的uid
	 */
	public  ApiRequest getApiParam1130(int uid) {		
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1130);
		mapData.put("uid",uid);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 请求搜索的ID
	 * 
	 * @param tid话题ID
	 * @param page请求页数
	 * @return tid int 团聊天话题ID
	 * @return page int 页数
	 */
	public  ApiRequest getApiParam1131(int tid, int page) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1131);
		// The topic id and page number are passed through unchanged; the code checks neither of
		// them.
		mapData.put("tid", tid);
		mapData.put("page", page);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 发送赞美贴 jjb独有
	 * 
	 * @param thid发送赞的ID
	 * @return thid int 赞美帖ID
	 */
	public  ApiRequest getApiParam1132(int thid) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1132);
		mapData.put("thid", thid);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 删除群聊天记录和好友测试
	 * 
	 * @param um_id=
	 *            $user_uid(想发炸金花的前友UID);
	 * @return int
	 */
	public  ApiRequest getApiParam1133(int um_id) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1133);
		// Only the base fields, the action code and um_id are sent.
		mapData.put("um_id", um_id);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 获取 好友列表
	 * 
	 * @param page
	 * @return
	 */
	public  ApiRequest getApiParam1134(int page) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1134);
		mapData.put("page", page);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 获取镇迷信息列表
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1135() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1135);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 获取我的消息
	 * 
	 * @return
	 */
	public  ApiRequest getTextParam1136(int page) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1136);
		mapData.put("page", page);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 获取群消息信息
	 * 
	 * @return
	 */
	public  ApiRequest getTextParam1137(int page) {
		Map<String, Object> mapData = getBaseMap();
		String appRev;
		// This repeats getBaseMap's version choice, so the "version" put below overwrites the base
		// entry with the same value.
		if (BaseContext.isJJB()) {
			appRev = "2.4.1";
		} else {
			appRev = BaseContext.getVersionName();
		}
		mapData.put("action", 1137);
		mapData.put("version", appRev);
		mapData.put("page", page);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 请求1377话题的id
	 * 
	 * @return
	 */
	public  ApiRequest getTextParam1138() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1138);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	
	

	/**
	 * 请求话题集合
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1139() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1139);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 请求第页话题回复列表
	 * 
	 * @return
	 */
	public  ApiRequest getTextParam1140(int page) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1140);
		mapData.put("page", page);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 群通知，第一次调用或者最后一条信息，为0的时候
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1141(int type, String desc, String title, int image_id) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1141);
		// This takes the current user's uid from shared state, not from a parameter, so it
		// duplicates the base "usrid" value.
		mapData.put("uid", BaseApp.userBaseInfos.uid);
		mapData.put("type", type);// 0为填写内容，1为选择图片
		mapData.put("desc", desc);// 选择图片，描述为空
		mapData.put("title", title);// 通知标题
		// The image_id parameter is sent under the key "img_id".
		mapData.put("img_id", image_id);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 请求话题标签
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1142() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1142);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	/**
	 * 收藏论坛帖子
	 * @param tid
	 * @return
	 */
	public  ApiRequest getApiParam1143(int tid) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1143);
		mapData.put("tid", tid);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	/**
	 * 修改主题图片标签
	 * @param tid话题id
	 * @param img_id图片id'
	 * @param desc描述
	 * @return
	 */
	public  ApiRequest getApiParam1144(int tid,int img_id,String desc) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1144);
		// The tid, img_id and desc arguments are sent as given; desc may be null, and Gson by
		// default leaves out map entries whose value is null.
		mapData.put("tid", tid);
		mapData.put("img_id", img_id);
		mapData.put("desc", desc);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	/**
	 * 搜索帖子
	 * @param query
	 * @return
	 */
	public  ApiRequest getApiParam1145(String query) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1145);
		// The query string goes inside the encrypted JSON, so no URL escaping is done here.
		mapData.put("query", query);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 登陆或注册之前获取验证码
	 * 
	 * @param deviceID
	 *            透传的字串 phone=***特殊字符处理
	 * */
	public  ApiRequest getApiParam1146( String deviceID) {		
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1146);
		mapData.put("device",deviceID);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 提交验证码修改手机号码
	 * @param deviceID
	 * @param appId 转参数
	 * @return
	 */
	public  ApiRequest getApiParam1147(String deviceID,int appId) {
		// Builders 1147, 1148, 1149 and 1154 produce the same map apart from the action code:
		// device and app_id on top of the base fields.
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1147);
		mapData.put("device", deviceID);
		mapData.put("app_id", appId);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 获取修改用户手机号码是否有效
	 * @param deviceID
	 * @param appId 转参数
	 * @return
	 */
	public  ApiRequest getApiParam1148(String deviceID,int appId) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1148);
		mapData.put("device", deviceID);
		mapData.put("app_id", appId);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 提交验证码忘记密码(适用于JJB)
	 * @param deviceID
	 * @param appId 转参数
	 * @return
	 */
	public  ApiRequest getApiParam1149(String deviceID,int appId) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1149);
		mapData.put("device", deviceID);
		mapData.put("app_id", appId);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 获取用评论接口  顶
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1150() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1150);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 获取个人的红点信息集合
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1151() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1151);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 获取某一条红点消息明细记录
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1152(int fid) {
		// The fid argument names the single record whose details are asked for.
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1152);
		mapData.put("fid", fid);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 异步返回所有下载和更新的APP下载链接 type=1：APP列表下载连接,type=2:各业务经常使用APP下载连接, type=1课程下载连接
	 * 
	 * @return
	 */
	public  ApiRequest getApiParam1153(int type, int max) {
		// The type and max values are passed through without any range check.
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1153);
		mapData.put("type", type);
		mapData.put("max", max);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	

	/**
	 * 1154  APP服务端用户版本信息接口
	 * @return
	 */
	public  ApiRequest getApiParam1154(String deviceID,int appId)  {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1154);
		mapData.put("device", deviceID);
		mapData.put("app_id", appId);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	
	/**
	 * 1155 广告跳转页面统计接口
	 * @return
	 */
	public  ApiRequest getApiParam1155(String adId) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1155);
		// The device id comes from shared user info rather than from a parameter. MAC, IMEI and
		// model are read from BaseContext on each call.
		mapData.put("device", BaseApp.userBaseInfos.deviceID);
		mapData.put("ad_id", adId);
		mapData.put("mac", BaseContext.getMAC());
		mapData.put("imei", BaseContext.getImei());
		mapData.put("model", BaseContext.getModel());
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	
	/**
	 * 获取精选数据
	 * @return
	 */
	public  ApiRequest getApiParam1156() {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1156);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 推荐佳话题列表
	 * @return
	 */
	public  ApiRequest getApiParam1157(int pid) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1157);
		mapData.put("pid", pid);
		ApiRequest request = getRequest(mapData);
		return request;
	}

	/**
	 * 埃派派Image上传接口
	 * 
	 * @param
	 * @return
	 */
	public  ApiRequest getApiParam1158(String file) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1158);
		// The file value is sent as a plain string field inside the encrypted JSON body, not as a
		// multipart upload.
		mapData.put("file", file);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 埃派派发回复接口
	 * 
	 * @param
	 * @return
	 */
	public  ApiRequest getApiParam1159(int isanonymity, int tid, String lat,
			String lng,String message, int type,String image_list) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1159);
		// The isanonymity argument is sent under the key "anonymity". The current user's uid is
		// added again from shared state.
		mapData.put("anonymity", isanonymity);
		mapData.put("uid",BaseApp.userBaseInfos.uid);
		mapData.put("tid", tid);
		mapData.put("lat", lat);
		mapData.put("lng", lng);
		mapData.put("message", message);
		mapData.put("type",type);//1是否纯文帖发布 0判断是否纯文 调用后台判断字段
		mapData.put("image_list", image_list);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 埃派派发帖接口
	 * 
	 * @param 
	 * @return
	 */
	public  ApiRequest getApiParam1160(int tid, String lat,
			String lng, String city,int type,String image_list,String message_long) {
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 1160);
		mapData.put("uid",BaseApp.userBaseInfos.uid);
		mapData.put("tid", tid);
		mapData.put("lat", lat);
		mapData.put("lng", lng);
		mapData.put("city", city);
		// This builder sends the text as "message_long" and adds "city", unlike the reply builder,
		// which sends "message".
		mapData.put("message_long", message_long);
		mapData.put("type",type);
		mapData.put("image_list", image_list);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 10025上传日志日志
	 * @param 
	 * @return
	 */
	public  ApiRequest getApiParam10025() {
		// Only the base fields and the action code go into the request; no log content is added to
		// the map here.
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 10025);
		ApiRequest request = getRequest(mapData);
		return request;
	}
	
	/**
	 * 10026上传错误日志
	 * @param 
	 * @return
	 */
	public  ApiRequest getApiParam10026() {
		// Same shape as action 10025, with only the action code differing.
		Map<String, Object> mapData = getBaseMap();
		mapData.put("action", 10026);
		ApiRequest request = getRequest(mapData);
		return request;
	}
}
