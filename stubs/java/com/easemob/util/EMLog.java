// Stand-in for Easemob chat SDK 2.x com.easemob.util.EMLog (the SDK isn't served): android.util.Log.
package com.easemob.util;

import android.util.Log;

public final class EMLog {

	private EMLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
