/*
 * Handles the examine-progress page's server calls: loading the order, loading urge options for an
 * order in review, sending an urge, uploading and submitting a work-proof photo, and refreshing
 * the unread-message count. Every call that returns an order stores it in OrderManager before
 * telling the view, so other pages read the same state. Results arrive on the main thread through
 * DgdApi and go to ExamineView.
 */
package com.dalvario.modules.dagongloan.examine.presenter;

import android.content.Context;

import com.dalvario.dgq.util.AppSettings;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.model.PrderPart;
import com.dalvario.modules.dagongloan.examine.model.Urge;
import com.dalvario.modules.dagongloan.examine.view.ExamineView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 审核进度：订单、资料审核/电话验证的催审核选项、催审核、上传工作证明。
 */
public class ExaminePresenter {

	private final ExamineView view;
	private final Context context;
	/**
	 * One Gson instance is reused for every reply.
	 */
	private final Gson gson = new Gson();

	public ExaminePresenter(ExamineView view, Context context) {
		this.view = view;
		this.context = context;
	}

	/**
	 * Builds a fresh mutable map holding only "orderId"; callers add their own fields to it.
	 */
	private static Map<String, String> order(int orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		return params;
	}

	/** 取订单：状态变了交给 onOrderChanged */
	public void loadOrder(int orderId) {
		DgdApi.post("/dgd/order/get", order(orderId), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Loading is hidden whether the request succeeds or fails.
				view.hideLoading();
				if (status == 0 && data != null) {
					OrderNumber order = gson.fromJson(data.toString(), OrderNumber.class);
					OrderManager.setOrder(order);
					view.onOrderChanged(order);
				} else {
					view.onRequestFailed();
				}
			}
		});
	}

	/**
	 * 取资料审核/电话验证阶段的催审核信息；订单已进入别的状态时交给 onOrderChanged。
	 */
	public void loadOrderPart(int orderId) {
		// The status is captured before the request, so the reply can be compared with what the
		// page was showing.
		final int known = OrderManager.getOrderNumber().status;
		DgdApi.post("/dgd/order/part", order(orderId), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// A failure, or data that is not a JSON object, clears the urge options and
				// reports a failed request.
				if (status != 0 || !(data instanceof JSONObject)) {
					view.updateWithPart(null);
					view.onRequestFailed();
					return;
				}
				JSONObject reply = (JSONObject) data;
				OrderNumber order = gson.fromJson(reply.optJSONObject("order").toString(), OrderNumber.class);
				OrderManager.setOrder(order);
				// Example: the page showed pid 2 with status 3 and the reply has status 4, so the
				// page is sent to onOrderChanged instead of showing options.
				if (order.pid != 2 || order.status != known) {
					view.hideLoading();
					view.onOrderChanged(order);
				} else {
					// Without a "part" field the view receives null options.
					view.updateWithPart(reply.has("part")
							? gson.fromJson(reply.optJSONObject("part").toString(), PrderPart.class) : null);
				}
			}
		});
	}

	/** 首次借款：放款后直接去还款页 */
	public void checkFirstLoanOrder() {
		// Only forwards to the view; no request is made.
		view.gotoRepayment();
	}

	/** 打工贷消息的红点 */
	public void refreshRedDot() {
		DgdApi.post("/dgd/message/unread", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0 && data instanceof JSONObject) {
					// The unread count is saved under "dgd_msg", or 0 when the reply has no
					// "count"; failures leave the stored value unchanged.
					AppSettings.getInstance().putInt("dgd_msg", ((JSONObject) data).optInt("count"));
				}
			}
		});
	}

	/**
	 * @param type 1 资料审核，2 电话验证
	 * @param part 催的部分
	 * @param labelIds 选中的原因，逗号分隔
	 */
	public void submitUrge(int type, int part, int orderId, String labelIds) {
		Map<String, String> params = order(orderId);
		params.put("type", String.valueOf(type));
		params.put("part", String.valueOf(part));
		// A null label list is sent as an empty string.
		params.put("labelIds", labelIds == null ? "" : labelIds);
		DgdApi.post("/dgd/order/urge", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				view.hideLoading();
				if (status == 0 && data != null) {
					view.onUrgeResult(gson.fromJson(data.toString(), Urge.class));
				} else if (status == -500) {
					view.onRequestFailed();
				} else {
					view.showMessage(msg);
				}
			}
		});
	}

	/** 上传工作证明照片，得到文件的 key */
	public void uploadFile(String path) {
		// A missing path or file reports a null key at once, without showing loading.
		if (path == null || !new File(path).exists()) {
			view.uploadFilePath(null);
			return;
		}
		view.showLoading();
		DgdApi.upload("/dgd/upload", new HashMap<String, String>(), new File(path), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				view.hideLoading();
				// The key is null unless the reply succeeded with an object; an object without
				// "key" gives an empty string.
				view.uploadFilePath(status == 0 && data instanceof JSONObject
						? ((JSONObject) data).optString("key") : null);
			}
		});
	}

	/** 提交工作证明：订单回到资料审核中 */
	public void submitWorkProof(int orderId, String key) {
		Map<String, String> params = order(orderId);
		params.put("key", key);
		DgdApi.post("/dgd/order/workProof", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// On success the stored order is replaced before the view's status changes.
				if (status == 0 && data != null) {
					OrderNumber order = gson.fromJson(data.toString(), OrderNumber.class);
					OrderManager.setOrder(order);
					view.showMessage("提交成功");
					view.setStatus(order.status);
				} else {
					view.showMessage(status == -500 ? "网络请求失败，请重试" : msg);
				}
			}
		});
	}
}
