// Stand-in for the old WeChat SDK (libammsdk) com.tencent.mm.sdk.openapi.WXAPIFactory (not served).
// There is no WeChat app behind the IWXAPI it makes: nothing is sent, and a WeChat result screen
// (handleIntent) hears that the share, sign-in or payment was cancelled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// The context, appId and checkSignature are ignored, so every IWXAPI made here behaves the
		// same.
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				// Always false here, even for a valid app id; the WeChat SDK reports whether
				// registering with the WeChat app worked.
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (handler == null) {
					return false;
				}
				// The intent is never read: any intent with a handler gets a cancelled
				// SendMessageToWX.Resp and true, even where the SDK would hand back a sign-in or
				// payment response or return false for an intent not from WeChat.
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
