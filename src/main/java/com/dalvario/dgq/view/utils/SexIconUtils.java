/*
 * Returns the sex icon resource by passing the sex value unchanged to SexImageViewUtil.getSexDraw.
 */
package com.dalvario.dgq.view.utils;

import com.dalvario.dgq.view.util.SexImageViewUtil;

/**
 * 性别图标: 0 女, 其他 男
 */
public class SexIconUtils {

	public static int getSexIcon(int sex) {
		return SexImageViewUtil.getSexDraw(sex);
	}
}
