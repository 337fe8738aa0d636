/*
 * Shares a web page link to a WeChat chat or the timeline through the Open SDK. Both public
 * methods lead to share, which builds the message with an optional JPEG thumbnail. share then
 * stores the caller's listener in a static slot and sends the request. The result arrives through
 * the static onResp. It is either created at once when sendReq returns false, or passed in from
 * outside when WeChat replies. onResp clears the slot, so each listener is called at most once.
 */
package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 把网页分享到微信好友或朋友圈。发不出去（没装微信）时马上以失败回调；发出后结果由微信回到
 * WXEntryActivity，交给 {@link #onResp}。
 */
public class WeChatShare {

	/**
	 * There is one pending listener for all instances. A second share before the first result
	 * arrives replaces the first listener, which is then never called.
	 */
	private static WeChatShareResultListener pending;

	private final IWXAPI api;

	public WeChatShare(Context context) {
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
	}

	public void shareToSession(Bitmap thumb, String url, String title, String desc, WeChatShareResultListener listener) {
		share(SendMessageToWX.Req.WXSceneSession, thumb, url, title, desc, listener);
	}

	public void shareToTimeline(Bitmap thumb, String url, String title, String desc, WeChatShareResultListener listener) {
		share(SendMessageToWX.Req.WXSceneTimeline, thumb, url, title, desc, listener);
	}

	private void share(int scene, Bitmap thumb, String url, String title, String desc,
			WeChatShareResultListener listener) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = desc;
		if (thumb != null) {
			// The thumbnail is scaled to 99x99 and JPEG-encoded at quality 85, which keeps the
			// thumbnail data small. The caller's thumb bitmap is left as it is.
			Bitmap small = Bitmap.createScaledBitmap(thumb, 99, 99, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			small.compress(Bitmap.CompressFormat.JPEG, 85, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request its own transaction id.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		// The listener is stored before sendReq, so both the immediate failure path below and a
		// later reply find it.
		pending = listener;
		// A false return means the request was not handed to WeChat. A Resp marked ERR_SENT_FAILED
		// is then delivered synchronously, before share returns.
		if (!api.sendReq(req)) {
			BaseResp resp = new SendMessageToWX.Resp();
			resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
			resp.errStr = "未安装微信";
			onResp(resp);
		}
	}

	/** 微信回来的分享结果 */
	public static void onResp(BaseResp resp) {
		// The listener is read and then cleared, so a repeated response finds null and is dropped.
		WeChatShareResultListener listener = pending;
		pending = null;
		if (listener != null) {
			listener.getResult(resp);
		}
	}
}
