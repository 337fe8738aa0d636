/*
 * Handles the server calls for the face-verification page. loadData fetches the photo addresses
 * already on file and passes both to processImages. submitFaceInfo posts the order id with the
 * face data; on success it stores the returned order in OrderManager and closes the page with the
 * order's status. Every result reaches the page only through the RealNameView methods, so the view
 * decides what to show.
 */
package com.dalvario.modules.dagongloan.real.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.real.view.RealNameView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 人脸识别：取已提交过的照片，提交身份证和活体照片（JSON） */
public class RealNamePresenter {

	private final CustomBaseActivity activity;
	private final RealNameView view;

	public RealNamePresenter(CustomBaseActivity activity, RealNameView view) {
		this.activity = activity;
		this.view = view;
	}

	public void loadData() {
		DgdApi.post("/dgd/face/info", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// A missing or non-object payload becomes an empty object, so optString yields
				// empty strings and processImages still runs.
				JSONObject info = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
				view.processImages(info.optString("idCard"), info.optString("face"));
			}
		});
	}

	public void submitFaceInfo(int orderId, String faceInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("faceInfo", faceInfo);
		DgdApi.post("/dgd/face/submit", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Success needs status 0 and a body. Gson parses the body's text into OrderNumber,
				// and it is saved in OrderManager before the view finishes, so the next page reads
				// the new order.
				if (status == 0 && data != null) {
					OrderNumber order = new Gson().fromJson(data.toString(), OrderNumber.class);
					OrderManager.setOrder(order);
					view.finishWithStatus(order.status);
				} else {
					// Status -500 gets a fixed network-failure text; any other failure shows the
					// server's msg.
					view.onError(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}
}
