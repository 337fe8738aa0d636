package com.dalvario.modules.licai.Common.utils;

import com.dalvario.base.CustomBaseActivity;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	/** 状态栏高度 (像素) */
	public static int getStatusBarHeight(CustomBaseActivity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
