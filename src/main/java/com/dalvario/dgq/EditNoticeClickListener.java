/*
 * Closes editDialog and opens PostActivity with the incoming tid (0 if absent), the activity's
 * title as "tv_post_list_title" and isTopic false. The notice page itself stays open underneath.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;

/**
 * 公告操作框的"编辑": 关掉操作框, 到这个圈子的发帖页写新的内容
 */
public class EditNoticeClickListener implements View.OnClickListener {

	private final NoticeActivity activity;

	public EditNoticeClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editDialog.dismiss();
		Intent intent = new Intent(activity, PostActivity.class);
		intent.putExtra("tid", activity.getIntent().getIntExtra("tid", 0));
		intent.putExtra("tv_post_list_title", activity.title);
		intent.putExtra("isTopic", false);
		activity.startActivity(intent);
	}
}
