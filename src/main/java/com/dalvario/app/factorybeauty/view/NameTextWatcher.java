/*
 * Rewrites the name input whenever FactoryBeautyActivity.filterName changes its text, so only the
 * filtered name ever stays in the field.
 */
package com.dalvario.app.factorybeauty.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 姓名只留字母和汉字（FactoryBeautyActivity.filterName）
 */
final class NameTextWatcher implements TextWatcher {

	private final FactoryBeautyActivity activity;

	NameTextWatcher(FactoryBeautyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String name = FactoryBeautyActivity.filterName(text);
		// Setting the text only when it differs stops recursion: setText calls this watcher again,
		// and that pass sees already-filtered text and does nothing.
		if (!name.equals(text)) {
			activity.nameInput.setText(name);
			activity.nameInput.setSelection(name.length());
		}
	}
}
