/*
 * Rounds numbers or numeric strings half-up to two decimals (one in getDouble1Bit) through
 * BigDecimal, and divides two doubles to two decimals; every method is static and stateless.
 */
package com.dalvario.dgq.util;

import java.math.BigDecimal;

/**
 * 精确安全算数帮助类
 * 
 * @ClassName: AccurateUtil
 *
 */
public class AccurateUtil {
	/**
	 * 保留float类型小数点后2位,四舍五入
	 * 
	 * @param f
	 * @return
	 */
	public static float getFloat(float f) {
		// new BigDecimal(float) keeps the float's exact binary value, so 1.005f, which is stored
		// just under 1.005, rounds to 1.0 rather than 1.01.
		BigDecimal bigDecimal = new BigDecimal(f);
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static String getFloat(String s) {
		// valueOf goes through Double.toString, so "1.005" rounds to 1.01; a null or non-numeric
		// string throws.
		BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(s));
		return (float) bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue() + "";
	}

	/**
	 * 保留double类型小数点后2位,四舍五入
	 * 
	 * @param d
	 * @return
	 */
	public static double getDouble(Double d) {
		BigDecimal bigDecimal = BigDecimal.valueOf(d);
		return Double.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue());
	}

	public static String getDouble(String s) {
		BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(s));
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
				+ "";
	}

	public static double getDouble1Bit(Double d) {
		BigDecimal bigDecimal = BigDecimal.valueOf(d);
		return Double.valueOf(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
				.doubleValue());
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到小数点后2位，
	 * 以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static float divide(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// A zero divisor throws ArithmeticException; 2 / 3 gives 0.67.
		return (float) (b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP)
				.doubleValue());
	}
}
