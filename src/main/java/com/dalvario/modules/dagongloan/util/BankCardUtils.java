/*
 * Provides a Luhn check for card numbers and a text watcher that regroups typed digits into fours.
 */
package com.dalvario.modules.dagongloan.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号：Luhn 校验，输入时每四位加一个空格。
 */
public class BankCardUtils {

	/** 16 到 19 位数字（可带空格）且通过 Luhn 校验 */
	public static boolean isValidCardNumber(String number) {
		if (number == null) {
			return false;
		}
		// Only spaces are stripped, so dashes or any other character make the digit pattern fail.
		String digits = number.replace(" ", "");
		if (!digits.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		boolean twice = false;
		// Walks from the last digit leftward and doubles every second digit. A doubled 7 gives 14,
		// and 14 minus 9 gives 5. The number passes when the total is a multiple of 10.
		for (int i = digits.length() - 1; i >= 0; i--) {
			int d = digits.charAt(i) - '0';
			if (twice) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
			twice = !twice;
		}
		return sum % 10 == 0;
	}

	/**
	 * 卡号输入框每四位加空格；卡号改了时清空银行名（nextEdit 可为 null）
	 */
	public static void bindInputFormat(final EditText cardEdit, final EditText nextEdit, final boolean withSpace) {
		cardEdit.addTextChangedListener(new TextWatcher() {
			private boolean busy;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// busy stops the watcher from reacting to its own replace below, which fires
				// afterTextChanged again. With withSpace false, the text is left as typed.
				if (busy || !withSpace) {
					return;
				}
				String digits = s.toString().replace(" ", "");
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					// A space goes before each digit whose index is a multiple of 4, except the
					// first. So 1234567812345678 becomes 1234 5678 1234 5678.
					if (i > 0 && i % 4 == 0) {
						b.append(' ');
					}
					b.append(digits.charAt(i));
				}
				// The text is replaced only when it differs, which also ends the second pass
				// started by the replace.
				if (!b.toString().equals(s.toString())) {
					busy = true;
					s.replace(0, s.length(), b.toString());
					busy = false;
				}
			}
		});
	}

	/**
	 * Does the same as bindInputFormat under a second name.
	 */
	public static void bindCardFormatter(EditText cardEdit, EditText nextEdit, boolean withSpace) {
		bindInputFormat(cardEdit, nextEdit, withSpace);
	}
}
