/*
 * Keeps user tags only in local settings; nothing in this class sends them anywhere.
 */
package com.dalvario.dgq.getui;

import android.content.Context;
import android.text.TextUtils;

import com.dalvario.dgq.util.AppSettings;

/**
 * 个推的用户标签 (年龄段、情感状态): 非空的标签以逗号连起来记在本地设置 "getui_tags"
 * (推送 SDK 的替身没有打标签的接口)
 */
public class GeTuiHelper {

	/**
	 * Example: {"20-30", null, "", "single"} saves "20-30,single". An array with no non-empty tags
	 * saves "" and overwrites any earlier value. A null array throws NullPointerException at the
	 * loop.
	 */
	public static void setTags(Context context, String[] tags) {
		StringBuilder sb = new StringBuilder();
		for (String tag : tags) {
			if (!TextUtils.isEmpty(tag)) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(tag);
			}
		}
		AppSettings.getInstance().save("getui_tags", sb.toString());
	}
}
