package com.dalvario.dgq.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * dp/px 换算、网络状态、渠道号、应用是否安装
 */
public class DensityUtil {
	private static float density = Resources.getSystem().getDisplayMetrics().density;

	/** 取应用的屏幕密度 */
	public static void init() {
		density = BaseApp.getAppContext().getResources().getDisplayMetrics().density;
	}

	public static void prepare() {
		init();
	}

	public static int dip2px(float dpValue) {
		return (int) (dpValue * density + 0.5f);
	}

	public static int dp2px(float dpValue) {
		return dip2px(dpValue);
	}

	public static int dpToPx(int dpValue) {
		return dip2px(dpValue);
	}

	/** 有可用的网络 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) BaseApp.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/** 网络已连上 */
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) BaseApp.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 网络连上时才能马上查询支付结果, 否则稍后再查 */
	public static boolean isReady() {
		return isNetworkConnected();
	}

	public static boolean isQueryReady() {
		return isNetworkConnected();
	}

	/** 渠道号: manifest 里的 UMENG_CHANNEL */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object channel = info.metaData.get("UMENG_CHANNEL");
				if (channel != null) {
					return channel.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			BaseApp.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
