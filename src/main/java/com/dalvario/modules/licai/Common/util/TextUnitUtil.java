/*
 * Adds a unit string after the text the TextView already shows, so calling it twice adds the unit
 * twice.
 */
package com.dalvario.modules.licai.Common.util;

import android.widget.TextView;

/**
 * 金额后面加单位
 */
public class TextUnitUtil {

	public static void appendUnit(TextView textView, String unit) {
		textView.append(unit);
	}
}
