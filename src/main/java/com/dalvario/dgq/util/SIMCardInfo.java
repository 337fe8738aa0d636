/*
 * Wraps the telephony service to read this device's line number, turning a missing number or a
 * denied permission into an empty string.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 本机 SIM 卡信息
 */
public class SIMCardInfo {
	private TelephonyManager telephonyManager;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 本机号码；读不到时返回空串
	 */
	public String getNativePhoneNumber() {
		try {
			String number = telephonyManager.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}
}
