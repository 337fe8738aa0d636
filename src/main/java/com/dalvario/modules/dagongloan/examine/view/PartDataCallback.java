/*
 * Adapter callback that replaces the reminder activity's selectedLabels with the latest list of
 * chosen label ids each time the selection changes.
 */
package com.dalvario.modules.dagongloan.examine.view;

import com.dalvario.modules.dagongloan.examine.adapter.PartAdapter;

import java.util.List;

/** 选中的原因标签 */
class PartDataCallback implements PartAdapter.Callback {

	private final ReminderDialogActivity activity;

	PartDataCallback(ReminderDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLabelsChanged(List<String> labelIds) {
		activity.selectedLabels = labelIds;
	}
}
