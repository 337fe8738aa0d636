/*
 * Requests deletion of notice pkid through CidBindClient. The msg of every parsed reply is shown;
 * only status 0 sets the "delete_notice" flag and finishes the page. A malformed reply is only
 * printed, so the page stays open without a toast. A network failure shows its message.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.widget.ConfirmDialog;

import org.json.JSONObject;

/**
 * 确认删除公告: 删掉后记下 "delete_notice" (帖子列表回来时重新载入公告), 关掉公告页
 */
public class DeleteNoticeConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final NoticeActivity activity;

	public DeleteNoticeConfirmListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		CidBindClient.request(ApiUrls.deleteNoticeUrl(activity.pkid), new CidBindClient.Callback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					activity.showShortToast(reply.optString("msg"));
					// A missing status reads as -1 and is treated as failure, so the flag is set
					// only on an explicit 0.
					if (reply.optInt("status", -1) == 0) {
						activity.dataManager.putBoolean("delete_notice", true);
						activity.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				activity.showShortToast(message);
			}
		});
	}
}
