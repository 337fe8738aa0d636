/*
 * Mutable carrier for one API call. It holds the target URL, encrypted data, user id, timestamp
 * and sign, plus client options for a wait dialog, attached images or audio, and caching.
 * ApiParamsV2.getRequest fills it in and reads key to compute sign. The string fields start as
 * empty strings except audioPath, which starts null like imageUrlList.
 */
package com.dalvario.dgq.httpclient;

import com.dalvario.dgq.base.BaseConst;

import java.util.List;
import java.util.Map;

public class ApiRequest {

	/**
	 * Defaults to the V1 URL; ApiParamsV2.getRequest replaces it with the V2 URL.
	 */
	private String hostUrl =BaseConst.DALVARIO_API_URL_V1;
	private String data = ""; // 需要加密请求的参数，即加密前的业务访问接口的json链数组
	private String usrid = "";// 用户ID,游客为空
	private String time = "";// 时间戳
	private String sign = "";// App提交信息类似密钥验证
	private boolean showDialog = false;// 是否显示请求等待
	private String dialogMsg = "";// 等待提示框信息
	/**
	 * Null means there is nothing to upload, so readers must check before iterating.
	 */
	private List<Map<String, Object>> imageUrlList = null;// 需要上传的图片相关信息
	private String audioPath = null;// 需要上传的录音相关信息
	private boolean saveCache = false;// 是否缓存,默认为否，只缓存业务数据
	/**
	 * Appended last to the string that ApiParamsV2.getRequest signs; calling setKey after the
	 * request is built does not recompute sign.
	 */
	private String key = "YOUR_API_KEY"; // 密钥App提交信息类似密钥

	public String getHostUrl() {
		return hostUrl;

	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}


	public String getDialogMsg() {
		return dialogMsg;
	}

	public void setDialogMsg(String dialogMsg) {
		this.dialogMsg = dialogMsg;
	}

	public List<Map<String, Object>> getImageUrlList() {
		return imageUrlList;
	}

	public void setImageUrlList(List<Map<String, Object>> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public boolean isSaveCache() {
		return saveCache;
	}

	public void setSaveCache(boolean saveCache) {
		this.saveCache = saveCache;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
