/*
 * Item click handler for ListViewDialog that returns the chosen entry's position, id and
 * description in a RESULT_OK intent and closes the dialog activity.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.modules.dagongloan.model.DialogModel;

/** 选中一项：把它的位置、id 和说明交回去 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {

	private final ListViewDialog dialog;

	DialogItemClickListener(ListViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond models.size() are ignored and leave the dialog open.
		if (position >= dialog.models.size()) {
			return;
		}
		DialogModel model = dialog.models.get(position);
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("id", model.id);
		intent.putExtra("description", model.description);
		dialog.setResult(Activity.RESULT_OK, intent);
		dialog.finish();
	}
}
