/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or "" if hashing
 * fails.
 */
package com.dalvario.dgq.security;

import java.security.MessageDigest;

/**
 * MD5摘要：签名(sign)、密码、验证码校验、缓存key、七牛文件key。
 */
public class MD5 {

	/**
	 * 32位小写MD5
	 * 
	 * @param src
	 *            原文
	 * @return 32位小写十六进制摘要
	 */
	public static String MD5_32(String src) {
		if (src == null) {
			// Null is hashed as the empty string, so null and "" give the same result.
			src = "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : bytes) {
				String h = Integer.toHexString(b & 0xFF);
				// Two characters per byte (for example, 0x05 gives "05"), which keeps the length
				// at 32.
				if (h.length() == 1) {
					sb.append('0');
				}
				sb.append(h);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
