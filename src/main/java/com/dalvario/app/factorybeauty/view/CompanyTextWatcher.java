/*
 * Keeps the company name input from starting with a space by trimming the text whenever it begins
 * with one.
 */
package com.dalvario.app.factorybeauty.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 公司名称不以空格开头
 */
final class CompanyTextWatcher implements TextWatcher {

	private final FactoryBeautyActivity activity;

	CompanyTextWatcher(FactoryBeautyActivity activity) {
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
		// Only a leading space triggers this, but trim also drops trailing spaces, so " Acme "
		// becomes "Acme". setText calls this watcher again; that second pass finds no leading
		// space, so there is no loop.
		if (s.length() > 0 && s.charAt(0) == ' ') {
			String company = s.toString().trim();
			activity.companyInput.setText(company);
			// Moves the cursor to the end; without it, replacing the text would put the cursor
			// back at position 0.
			activity.companyInput.setSelection(company.length());
		}
	}
}
