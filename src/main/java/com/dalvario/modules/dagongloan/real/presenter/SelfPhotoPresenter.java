/*
 * Posts the selfie for an order and reports the outcome only through the caller's Handler, never
 * to the view directly. The message then runs on whatever looper that handler uses;
 * SelfPhotoHandler uses the main one.
 */
package com.dalvario.modules.dagongloan.real.presenter;

import android.os.Handler;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.real.view.SelfPhotoView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传手持身份证自拍（Base64 的 JPEG）；结果以消息交给 handler：
 * what 1 成功（arg1 为订单的新状态），what 0 失败（obj 为原因）。
 */
public class SelfPhotoPresenter {

	public static final int UPLOAD_OK = 1;
	public static final int UPLOAD_FAILED = 0;

	private final CustomBaseActivity activity;
	private final SelfPhotoView view;

	public SelfPhotoPresenter(CustomBaseActivity activity, SelfPhotoView view) {
		this.activity = activity;
		this.view = view;
	}

	public void uploadSelfPhoto(int orderId, String photoData, final Handler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("photo", photoData);
		DgdApi.post("/dgd/order/selfPhoto", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Only a JSON object body counts as success. Its status field goes in arg1, and it
				// is 0 when absent because optInt is used. arg2 is always 0.
				if (status == 0 && data instanceof JSONObject) {
					handler.obtainMessage(UPLOAD_OK, ((JSONObject) data).optInt("status"), 0).sendToTarget();
				} else {
					// On failure obj carries a String: the fixed network text for -500, otherwise
					// the server's msg.
					handler.obtainMessage(UPLOAD_FAILED, status == -500 ? "网络请求失败..." : msg).sendToTarget();
				}
			}
		});
	}
}
