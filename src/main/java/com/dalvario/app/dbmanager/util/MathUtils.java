/*
 * Rounds floats to two decimals half-up through a BigDecimal built from the float's shortest
 * decimal string. That makes 1.005f round as the decimal 1.005 rather than as its binary value.
 * formatDecimal builds on round, while isNumeric stands alone.
 */
package com.dalvario.app.dbmanager.util;

import java.math.BigDecimal;

/**
 * 数字工具：保留两位小数、格式化、判断是否数字
 */
public class MathUtils {

    /**
     * 四舍五入保留两位小数，例如 1.005 -> 1.01，29.999 -> 30.0
     */
    public static float round(float value) {
        // NaN and infinities become 0, because BigDecimal cannot parse their string forms and
        // would throw.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0;
        }
        return new BigDecimal(Float.toString(value)).setScale(2,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 保留两位小数后去掉多余的 0，例如 1.50 -> "1.5"，2.00 -> "2"
     */
    public static String formatDecimal(float value) {
        BigDecimal decimal = new BigDecimal(Float.toString(round(value)));
        // stripTrailingZeros alone would give "1E+1" for 10; toPlainString turns it back into
        // "10".
        String text = decimal.stripTrailingZeros().toPlainString();
        return text;
    }

    public static boolean isNumeric(String str) {
        if (str == null || str.trim().length() == 0) {
            return false;
        }
        try {
            // Accepts whatever Float.parseFloat accepts after trimming, including "1e3" and "NaN".
            Float.parseFloat(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
