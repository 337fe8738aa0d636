/*
 * Answers device, package, network and display questions through the application context from
 * BaseApp. Failures are caught and turned into an empty string, null or false, so callers rarely
 * see exceptions. Edition checks compare package names. The signature check hashes the first
 * signing certificate with MD5 and compares the result with a fixed digest. DensityUtil and other
 * helpers forward to these methods.
 */
package com.dalvario.dgq.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dalvario.dgq.security.MD5;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * 设备与应用信息：设备号、渠道、版本、网络状态、尺寸换算等。
 */
public class BaseContext {

	/** 记加班(JJB)版的包名，打工圈版为 com.dalvario.dgq */
	private static final String JJB_PACKAGE = "com.dalvario.app";

	/** 正版签名的MD5 */
	private static final String OFFICIAL_SIGNATURE_MD5 = "SIGNATURE_MD5_PLACEHOLDER";

	private static Context getContext() {
		return BaseApp.getAppContext();
	}

	/** 是否为记加班版 */
	public static boolean isJJB() {
		// The edition is decided only by comparing the running package name with JJB_PACKAGE; any
		// other package counts as the other edition.
		return JJB_PACKAGE.equals(getContext().getPackageName());
	}

	/** 另一个应用（打工圈版中为记加班，记加班版中为打工圈）的包名 */
	public static String getAppname() {
		return isJJB() ? "com.dalvario.dgq" : JJB_PACKAGE;
	}

	/** 渠道号（AndroidManifest中的 UMENG_CHANNEL），没有时为空字符串 */
	public static String getChannel() {
		Object value = getMetaData("UMENG_CHANNEL");
		// Android stores manifest meta-data with its type, for example a numeric channel as
		// Integer, so toString() is used rather than a String cast. A missing key gives "".
		return value == null ? "" : value.toString();
	}

	/** 是否为首发版本（AndroidManifest中的 FIRST_PUBLISH） */
	public static boolean isFirstPublish() {
		Object value = getMetaData("FIRST_PUBLISH");
		// Only a value whose text is "true" in any case counts; a missing value or any other value
		// gives false.
		return value != null && "true".equalsIgnoreCase(value.toString());
	}

	private static Object getMetaData(String key) {
		// Any lookup failure is logged and treated like a missing key, so callers only ever see
		// null.
		try {
			Context context = getContext();
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				return metaData.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 是否为盗版：签名与正版签名不一致
	 */
	public static boolean isFake() {
		try {
			Context context = getContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			// Having no signature at all is treated the same as a mismatch.
			if (signatures == null || signatures.length == 0) {
				return true;
			}
			// Only the first signature is hashed. Its character form goes through MD5.MD5_32 and
			// is compared ignoring case, so both upper-case and lower-case hex digests match.
			String md5 = MD5.MD5_32(signatures[0].toCharsString());
			return !OFFICIAL_SIGNATURE_MD5.equalsIgnoreCase(md5);
		} catch (Exception e) {
			// A failure to read the package info also reports true.
			return true;
		}
	}

	/** 版本名 */
	public static String getVersionName() {
		try {
			Context context = getContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 系统版本 */
	public static String getAndroidversion() {
		return Build.VERSION.RELEASE;
	}

	/** 机型 */
	public static String getModel() {
		return Build.MODEL;
	}

	/** ANDROID_ID */
	public static String getAndroidID() {
		String id = Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** IMEI，无权限或无卡时为空字符串 */
	public static String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without the phone-state permission. That exception, any other
			// exception and a null result all become "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** SIM卡ICCID，无权限或无卡时为空字符串 */
	public static String getIccid() {
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			String iccid = tm.getSimSerialNumber();
			return iccid == null ? "" : iccid;
		} catch (Exception e) {
			return "";
		}
	}

	/** WIFI的MAC地址 */
	public static String getMAC() {
		try {
			WifiManager wifi = (WifiManager) getContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// Both a null connection info and a null MAC give "".
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 随机串（十六进制字符）
	 * 
	 * @param length
	 *            长度
	 */
	public static String get_GUID(int length) {
		String chars = "0123456789abcdef";
		// Appends length characters, each drawn from the 16 hex digits; for example, length 4
		// might give "3fa0". Length 0 returns "", and a negative length makes the StringBuilder
		// constructor throw.
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** 应用文件目录（结尾带 /） */
	public static String getFilePath() {
		File dir = getContext().getFilesDir();
		return dir.getAbsolutePath() + File.separator;
	}

	/** 缓存目录（结尾带 /），有SD卡时用外部缓存 */
	public static String getCachePath() {
		File dir = null;
		// External cache is tried only when storage is mounted. If it is not mounted, or
		// getExternalCacheDir returns null, the internal cache dir is used, so dir is never null
		// at the return.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = getContext().getExternalCacheDir();
		}
		if (dir == null) {
			dir = getContext().getCacheDir();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** 网络是否连接 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 是否为WIFI连接 */
	public static boolean isWIFIConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The active network must be connected and of Wi-Fi type, so a connected mobile network
		// gives false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 应用是否在前台 */
	public static boolean isRunningForeground() {
		Context context = getContext();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process named after the package is checked, and its importance must be
			// exactly IMPORTANCE_FOREGROUND. If no such process is listed, the result is false.
			if (process.processName.equals(context.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** 是否安装了某应用 */
	public static boolean isPackageInstall(String packageName) {
		try {
			// The lookup throws when the package is absent, and that is mapped to false.
			getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 打开已安装的应用
	 * 
	 * @param packageName
	 *            包名
	 */
	public static void openCLD(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets the launch work from a non-Activity context. A package with no launch
			// intent is silently ignored.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** dp转px */
	public static int dip2px(float dpValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 7dp is 10.5,
		// plus 0.5 is 11.0, giving 11; a plain cast without the offset would give 10.
		return (int) (dpValue * scale + 0.5f);
	}

	/** px转dp */
	public static int pxTodip(int pxValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 11px at density 1.5 is 7.33, plus 0.5 is 7.83, cast to 7.
		return (int) (pxValue / scale + 0.5f);
	}
}
