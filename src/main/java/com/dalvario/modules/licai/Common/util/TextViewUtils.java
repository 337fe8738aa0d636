/*
 * Text helpers: setText shows null as an empty string, and setTextSize sets a size on one part of
 * the text already shown.
 */
package com.dalvario.modules.licai.Common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * 文字显示
 */
public class TextViewUtils {

	public static void setText(TextView textView, String text) {
		textView.setText(text == null ? "" : text);
	}

	/** 把已显示文字里的 part 设为 size (sp) 大小 */
	public static void setTextSize(TextView textView, String part, int size) {
		String text = textView.getText().toString();
		// A null or empty part covers the whole text. Otherwise only the first match is resized:
		// for "100元" with part "元", start is 3 and end is 4.
		int start = part == null || part.length() == 0 ? 0 : text.indexOf(part);
		if (start < 0) {
			return;
		}
		int end = part == null || part.length() == 0 ? text.length() : start + part.length();
		// The span is built from toString, so spans already on the text are not kept.
		SpannableString span = new SpannableString(text);
		span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}
}
