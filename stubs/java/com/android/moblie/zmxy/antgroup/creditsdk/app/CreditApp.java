// Stand-in for the Zhima credit SDK com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp (the
// SDK isn't served). No credit authorisation is ever started, so there is no result to hand on.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.content.Intent;

public class CreditApp {

	private CreditApp() {
	}

	/** Hands an activity result to the authorisation in progress; there never is one here. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
