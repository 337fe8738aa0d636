/*
 * Dismisses editDialog and then hands off to NoticeActivity.confirmDelete, so only the
 * confirmation remains on screen.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 公告操作框的"删除": 关掉操作框, 先确认
 */
public class DeleteNoticeClickListener implements View.OnClickListener {

	private final NoticeActivity activity;

	public DeleteNoticeClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editDialog.dismiss();
		NoticeActivity.confirmDelete(activity);
	}
}
