package com.dalvario.app.dbmanager.util;

/**
 * 倍数设置用的取整
 */
public class MathUtil {

	public static float roundFloat(float value) {
		return MathUtils.round(value);
	}
}
