/*
 * Reports a finished renewal payment to the server through DgdApi and relays the server's verdict
 * to PayResultListener. The request carries the stored order id, the channel, the client's result
 * code and a type of 1 or 0 from FashionStatue's isXq.
 */
package com.dalvario.app.wxapi;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 续期支付后向服务器查询结果。支付宝返回 9000、微信返回 0 表示付款完成，服务器确认后为成功。
 */
public class AliPayHelper {

	private final CustomBaseActivity activity;
	private final PayResultListener listener;

	public AliPayHelper(CustomBaseActivity activity, PayResultListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * @param weChat true 微信支付，false 支付宝
	 * @param status 支付客户端返回的结果码
	 */
	public void queryPayResult(boolean weChat, int status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(OrderManager.getOrderNumber().id));
		params.put("channel", weChat ? "wechat" : "alipay");
		params.put("status", String.valueOf(status));
		params.put("type", FashionStatue.Builder().isXq ? "1" : "0");
		// Inside the callback, status is the server reply's status and hides the client code
		// passed in.
		DgdApi.post("/dgd/pay/result", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Nothing is delivered once the activity is finishing.
				if (activity.isFinishing()) {
					return;
				}
				// A missing result field reads as 0; any failure reaches the listener as -1.
				if (status == 0 && data instanceof JSONObject) {
					listener.onPayResult(((JSONObject) data).optInt("result"), msg);
				} else {
					listener.onPayResult(-1, status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}
}
