/*
 * Base64-encodes the UTF-8 bytes of a string as one line. NO_WRAP adds no line breaks.
 */
package com.dalvario.dgq.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 地址里传的用户编号: UTF-8 的 Base64
 */
public class Encoder {

	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
