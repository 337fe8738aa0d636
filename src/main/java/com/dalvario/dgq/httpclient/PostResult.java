/*
 * Plain holder filled by a request and read by its listener.
 */
package com.dalvario.dgq.httpclient;

/**
 * 一次请求的结果：状态、提示信息、返回的数据
 */
public class PostResult {

	private int status;
	private String resultMsg;
	private Object resultData;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public Object getResultData() {
		return resultData;
	}

	/**
	 * The setter takes a String, so through this class resultData can only hold a String or null,
	 * even though the getter returns Object.
	 */
	public void setResultData(String resultData) {
		this.resultData = resultData;
	}
}
