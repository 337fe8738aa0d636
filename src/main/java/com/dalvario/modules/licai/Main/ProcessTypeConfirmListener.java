/*
 * After the user confirms, the activity shows the new repossess type first, and then the presenter
 * is asked to change it for the current order.
 */
package com.dalvario.modules.licai.Main;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认修改到期处理方式后提交
 */
class ProcessTypeConfirmListener implements ConfirmDialog.OnConfirmListener {
	private final HavingCommentsActivity activity;
	private final String type;

	ProcessTypeConfirmListener(HavingCommentsActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onConfirm() {
		// The screen shows the new type before any reply comes from the server.
		activity.updateRepossessType(type);
		activity.presenter.changeRepossess(activity.entity.orderNumber, type);
	}
}
