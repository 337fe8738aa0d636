package com.dalvario.modules.licai.Common.config;

import com.dalvario.dgq.base.AppConfig;

/**
 * 理财金活动
 */
public class LcConstants {
	/** 活动说明 */
	public static String activityIntroUrl = "http://" + AppConfig.WEB_HOST + "/web/licai/activity_intro.html";
}
