package com.dalvario.app.base;

/**
 * 记加班的常量
 */
public class AppConstants {

	/** 用户 QQ 群 */
	public static final String QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";
}
