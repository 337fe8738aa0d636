/*
 * TextView in the Oswald font that counts a number up from zero to a target with a ValueAnimator,
 * for either float or int targets. Frame updates go to separate listener classes that get this
 * view, and formatNumber adds comma grouping to a float's integer part.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * @Description 数字动画效果的textView 并适当的格式化
 */
public class RiseNumberTextView extends TextView {
	private int intTarget;
	private float floatTarget;
	int currentValue = 0;
	boolean endFlag = false;
	private ValueAnimator floatAnim;
	private ValueAnimator intAnim;
	/**
	 * Milliseconds; setDuration changes only animations started after it is called.
	 */
	private long duration = 3000L;
	String endStr="0";

	public RiseNumberTextView(Context context) {
		this(context, null);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// All three constructors chain to this one, so every instance loads the font asset.
		Typeface face = Typeface.createFromAsset(context.getAssets(),"fonts/Oswald-Regular.ttf");
		this.setTypeface(face);
	}
	
	public void setEndFlag(boolean endFlag) {
		this.endFlag = endFlag;
	}
	
	
	/**
	 * 如果期望结束时候显示特殊字符串，则调用此方法
	 */
	public void setEndStr(String endStr) {
		this.endStr = endStr;
	}
	
	// 数字格式化
	public static String formatNumber(float num) {
		// Traced example: 12345.5f becomes "12345.5" with the point at index 5.
		String numStr = String.valueOf(num);
		// 校验传入的字符串是否合格
		if (TextUtils.isEmpty(numStr)) {
			return numStr;
		}

		// 获取小数点的 位置
		int decimalPointIndex = numStr.indexOf(".");
		int len;
		// NaN and Infinity have no point and come back unchanged, and so do floats printed in
		// exponent form, such as "1.0E7", whose integer part "1" is too short to group.
		if (decimalPointIndex >= 0) {
			len = decimalPointIndex;
		} else {
			return numStr;
		}
		String intPart = numStr.substring(0, len);
		StringBuffer fd = new StringBuffer(numStr);
		if (intPart.length() < 4) {
			return fd.toString();
		} else if (intPart.length() == 4) {
			// Four digits, for example "1234.5", become "1,234.5".
			fd.insert(1, ",");
			return fd.toString();
		} else if (intPart.length() > 4) {
			// 从右向左每三位插入一个逗号
			for (int i = len - 3; i > 0; i -= 3) {
				fd.insert(i, ",");
			}
			return fd.toString();
		}
		return numStr;
	}

	// 开始数字依次增长的动画
	public final void startFloatRise(float target) {
		this.floatTarget = target;
		endFlag = false;
		// Each call builds a new animator from 0 to the target, timed by the current duration.
		floatAnim = ValueAnimator.ofFloat(0, floatTarget);
		floatAnim.setDuration(duration);
		floatAnim.start();

		floatAnim.addUpdateListener(new FloatUpdateListener(this));
	}

	public final void startIntRise(int target) {
		this.intTarget = target;
		intAnim = ValueAnimator.ofInt(0, intTarget);
		intAnim.setDuration(duration);
		intAnim.start();

		intAnim.addUpdateListener(new IntUpdateListener(this));
	}
	public ValueAnimator getFloatAnim(){
		// Creates an empty animator on demand, so callers get a non-null object even before any
		// rise has started.
		if(floatAnim==null)
			floatAnim = new ValueAnimator();
		return floatAnim;
	}
	public ValueAnimator getIntAnim(){
		if(intAnim==null)
			intAnim = new ValueAnimator();
		return intAnim;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
	

}
