/*
 * Registers the app with the Tencent mm SDK each time this receiver gets a broadcast, creating a
 * fresh API instance from the receiving context.
 */
package com.dalvario.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        api.registerApp("YOUR_WX_APP_ID");
    }
}
