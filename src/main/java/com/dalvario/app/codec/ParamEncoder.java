/*
 * Prepends key to value (a null key adds nothing), then encodes the UTF-8 bytes as URL-safe Base64
 * on one line without '=' padding.
 */
package com.dalvario.app.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 网页地址里的参数编码：值（前面加上 key）的 UTF-8 做 URL 安全的 Base64。
 */
public class ParamEncoder {

	public static String encode(String value, String key) throws UnsupportedEncodingException {
		String text = (key == null ? "" : key) + value;
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
