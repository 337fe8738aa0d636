/*
 * Turns a continue-status code into its display text by calling ContinueStatusUtil.getStatusText
 * directly.
 */
package com.dalvario.modules.licai.Common.util;

/**
 * 到期处理方式的文字
 */
public class StatusTextUtil {

	public static String getContinueStatusText(String continueStatus) {
		return ContinueStatusUtil.getStatusText(continueStatus);
	}
}
