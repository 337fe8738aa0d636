/*
 * Sets all six host fields to one value: the dgq.host system property, or the default when that is
 * unset or empty. The static block fills them when the class first loads, and load can run again
 * to re-read the property.
 */
package com.dalvario.dgq.base;

/**
 * 服务器地址。所有主机名取自同一个设置：系统属性 dgq.host（例如 "127.0.0.1:8080"），
 * 未设置时使用原服务器。应用启动时（BaseApp.onCreate）重新读取。
 */
public class AppConfig {

	/** 原服务器 */
	private static final String DEFAULT_HOST = "api.app.example";

	/** 服务器主机（含端口） */
	public static String HOST;
	/** 打工贷接口主机 */
	public static String apiHost;
	/** 网页主机 */
	public static String WEB_HOST;
	/** 记加班服务器 */
	public static String JJB_HOST;
	/** 打工圈服务器 */
	public static String DGQ_HOST;
	/** 打工贷服务器 */
	public static String DGD_HOST;

	static {
		load();
	}

	/** 从设置读出主机 */
	static void load() {
		String host = System.getProperty("dgq.host");
		if (host == null || host.length() == 0) {
			host = DEFAULT_HOST;
		}
		HOST = host;
		apiHost = host;
		WEB_HOST = host;
		JJB_HOST = host;
		DGQ_HOST = host;
		DGD_HOST = host;
	}
}
