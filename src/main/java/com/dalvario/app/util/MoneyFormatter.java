/*
 * Rounds to two decimals half up, then pads to exactly two places; non-numeric, NaN or infinite
 * input becomes 0.00.
 */
package com.dalvario.app.util;

import java.math.BigDecimal;

/**
 * 金额格式：两位小数
 */
public class MoneyFormatter {

	/**
	 * 例如 1234.5 -> "1234.50"
	 */
	public static String format(float value) {
		return new BigDecimal(Float.toString(round(value))).setScale(2,
				BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String format(double value) {
		return format((float) value);
	}

	/**
	 * 文本金额，不是数字时按 0 处理
	 */
	public static String format(String value) {
		try {
			return format(Float.parseFloat(value));
		} catch (Exception e) {
			return format(0f);
		}
	}

	/**
	 * 键盘输入的文本重新整理为两位小数，例如 "12.3" -> "12.30"，".5" -> "0.50"
	 */
	public static String formatText(String value) {
		if (value == null || value.length() == 0 || value.equals(".")) {
			return "0.00";
		}
		return format(value);
	}

	public static float round(float value) {
		if (Float.isNaN(value) || Float.isInfinite(value)) {
			return 0;
		}
		// Going through Float.toString keeps the short decimal form: 2.675f becomes 2.68, whereas
		// its exact binary value, just below 2.675, would round to 2.67.
		return new BigDecimal(Float.toString(value)).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
