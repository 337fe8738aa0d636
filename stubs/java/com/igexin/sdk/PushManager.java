// Stand-in for the Getui push SDK com.igexin.sdk.PushManager (the SDK isn't served). There is no
// push service behind it: initialize starts nothing, so no client id and no push message arrive.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static PushManager sInstance;

	public static synchronized PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	public void initialize(Context context) {
	}
}
