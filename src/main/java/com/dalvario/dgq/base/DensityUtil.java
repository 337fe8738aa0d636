/*
 * Thin static wrappers that forward size, network, install and channel questions to BaseContext,
 * plus one process-wide ready flag. init() and prepare() both set the flag, and isReady() and
 * isQueryReady() both read it. Nothing here ever clears it.
 */
package com.dalvario.dgq.base;

import android.content.Context;

/**
 * 尺寸换算、网络状态、应用安装检查、渠道号。
 */
public class DensityUtil {

	/** 支付结果页是否已准备好处理回调（init / prepare 之后） */
	private static boolean ready = false;

	/** 准备处理支付、分享回调 */
	public static void init() {
		ready = true;
	}

	/** 准备处理支付、分享回调 */
	public static void prepare() {
		ready = true;
	}

	public static boolean isReady() {
		return ready;
	}

	public static boolean isQueryReady() {
		return ready;
	}

	/** dp转px */
	public static int dip2px(float dpValue) {
		return BaseContext.dip2px(dpValue);
	}

	/** dp转px */
	public static int dp2px(float dpValue) {
		return BaseContext.dip2px(dpValue);
	}

	/** dp转px */
	public static int dpToPx(float dpValue) {
		return BaseContext.dip2px(dpValue);
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable() {
		// Uses the application context, so the answer does not depend on the caller.
		return BaseContext.isNetworkConnected(BaseApp.getAppContext());
	}

	/** 网络是否连接 */
	public static boolean isNetworkConnected() {
		return BaseContext.isNetworkConnected(BaseApp.getAppContext());
	}

	/** 是否安装了某应用 */
	public static boolean isAppInstalled(String packageName) {
		return BaseContext.isPackageInstall(packageName);
	}

	/** 渠道号 */
	public static String getChannel(Context context) {
		// The context argument is unused; the channel is read through BaseContext's own context.
		return BaseContext.getChannel();
	}
}
