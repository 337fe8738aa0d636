/*
 * Posts feedback content, image addresses and a contact for two screens, with both calls sharing
 * the map built by params. submit reports every outcome through onSubmitResult and then always
 * calls onComplete. submitFeedback reports through onFeedbackResult, or shows only the completion
 * dialog when the call succeeds and showDialog is set.
 */
package com.dalvario.app.Feedback.presenter;

import android.app.Activity;

import com.dalvario.app.Feedback.view.FeedbackSubmitView;
import com.dalvario.app.net.JjbApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交意见反馈：内容、图片地址、联系方式
 */
public class FeedbackSubmitPresenter {
	private final Activity activity;
	private final FeedbackSubmitView view;

	public FeedbackSubmitPresenter(Activity activity, FeedbackSubmitView view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Both submit paths send the same three keys to the same endpoint.
	 */
	static Map<String, String> params(String content, String images, String contact) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("images", images);
		params.put("contact", contact);
		return params;
	}

	/** 意见反馈界面 */
	public void submit(String content, String images, String contact, boolean showDialog) {
		JjbApi.post("/jjb/feedback/submit", params(content, images, contact),
				new JjbApi.Callback() {
					@Override
					public void onResult(int status, String msg, JSONObject reply) {
						// Status 0 counts as success. Any other status shows the server message,
						// or a fixed fallback when that message is empty.
						if (status == 0) {
							view.onSubmitResult("提交成功，感谢您的反馈", 1);
						} else {
							view.onSubmitResult(msg.length() > 0 ? msg : "提交失败", 0);
						}
						view.onComplete();
					}
				});
	}

	/** 登录问题帮助界面：成功时弹出完成对话框 */
	public void submitFeedback(String content, String images, String contact, boolean showDialog) {
		JjbApi.post("/jjb/feedback/submit", params(content, images, contact),
				new JjbApi.Callback() {
					@Override
					public void onResult(int status, String msg, JSONObject reply) {
						// Example: status 0 with showDialog true shows only the dialog. Status 0
						// with showDialog false shows the success text with result 1. Status 3
						// with an empty msg shows the fallback with result 0.
						if (status == 0 && showDialog) {
							view.showCompleteDialog();
						} else if (status == 0) {
							view.onFeedbackResult("提交成功，感谢您的反馈", 1);
						} else {
							view.onFeedbackResult(msg.length() > 0 ? msg : "提交失败", 0);
						}
					}
				});
	}
}
