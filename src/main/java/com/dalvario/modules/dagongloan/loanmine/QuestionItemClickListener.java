/*
 * Opens a tapped question's answer page. The item at the tapped position is read back from the
 * list, and if it is a DgdQuestionModel its url is parsed and started as a view intent from the
 * held activity.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import android.net.Uri;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

/** 点一个问题：打开它的网页解答 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {

	private final Activity activity;

	QuestionItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that isn't a DgdQuestionModel returns early, so nothing is started for it.
		if (!(item instanceof DgdQuestionModel)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DgdQuestionModel) item).url));
		activity.startActivity(intent);
	}
}
