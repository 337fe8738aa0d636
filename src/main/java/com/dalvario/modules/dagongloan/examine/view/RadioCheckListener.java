/*
 * Picks the urge part from the radio choice and switches the adapter's label set; the second
 * button means part 3 and showCeo(true).
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.widget.RadioGroup;

import com.dalvario.dgq.R;

/**
 * 再次催审核时选催哪一部分：第一项 part 2，第二项 part 3（各有一组原因标签）。
 * 首次催审核（is_urge 0）part 固定为 1。
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final ReminderDialogActivity activity;

	RadioCheckListener(ReminderDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean second = checkedId == R.id.rremainder_b2;
		// Part changes only with no order part or on a repeat urge; a first urge keeps its part.
		if (activity.orderPart == null || activity.orderPart.is_urge != 0) {
			activity.part = second ? 3 : 2;
		}
		activity.adapter.showCeo(second);
	}
}
