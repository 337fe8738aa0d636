/*
 * Delegates to MathUtils.round, so results match it exactly, including 0 for NaN or infinity.
 */
package com.dalvario.app.dbmanager.util;

/**
 * 统计页用的取整
 */
public class NumberUtils {

    public static float round(float value) {
        return MathUtils.round(value);
    }
}
