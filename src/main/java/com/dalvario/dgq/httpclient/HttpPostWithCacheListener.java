package com.dalvario.dgq.httpclient;

/**
 * 有缓存的HTTP请求监听接口
 */
public interface HttpPostWithCacheListener extends HttpPostListener {
	/**
	 * 获取有网情况下的缓存数据
	 * 
	 * @param status
	 * @param msg
	 * @param data
	 */
	public void OnHttpOnLineCache(int status, String msg, Object data);

	/**
	 * 无网情况下的缓存数据
	 * 
	 * @param status
	 * @param msg
	 * @param data
	 */
	public void OnHttpOfflineCache(int status, String msg, Object data);
}
