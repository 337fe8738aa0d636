/*
 * Reads density and pixel width from the application's display metrics on every call, so the
 * values follow configuration changes.
 */
package com.dalvario.dgq.base;

/**
 * 屏幕信息
 */
public class BaseInfo {

	/** 屏幕密度 */
	public static float getDensity() {
		return BaseApp.getAppContext().getResources().getDisplayMetrics().density;
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidth() {
		return BaseApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}
}
