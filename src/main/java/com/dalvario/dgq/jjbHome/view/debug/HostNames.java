/*
 * Returns the host itself, or fixed text when the host is null or empty.
 */
package com.dalvario.dgq.jjbHome.view.debug;

/**
 * 调试面板上显示的服务器
 */
public class HostNames {

	public static String describe(String host) {
		return host == null || host.length() == 0 ? "未设置" : host;
	}
}
