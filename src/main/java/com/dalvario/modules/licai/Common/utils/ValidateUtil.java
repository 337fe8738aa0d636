/*
 * Checks formats: a bank card by its length and Luhn sum, and an ID number by its length and a
 * weighted mod-11 check character.
 */
package com.dalvario.modules.licai.Common.utils;

/**
 * 银行卡号和身份证号的格式检查
 */
public class ValidateUtil {
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK = "10X98765432";

	/** 16 到 19 位数字, 末位符合 Luhn 校验 */
	public static boolean isBankCard(String card) {
		if (card == null || !card.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		// Starts at the last digit and doubles every second digit from the right, so 7 becomes
		// 14-9=5. For 4 followed by fifteen 1s, the sum is 8 + 22 = 30, which passes.
		for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = card.charAt(i) - '0';
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** 18 位身份证 (末位校验码) 或 15 位旧号 */
	public static boolean isIdCard(String id) {
		if (id == null) {
			return false;
		}
		// Fifteen digits pass without any check character.
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The remainder is an index into ID_CHECK, so remainder 2 picks 'X'. Upper-casing lets a
		// lowercase x match.
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
	}
}
