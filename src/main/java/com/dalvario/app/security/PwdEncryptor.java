/*
 * Hashes the UTF-8 bytes of a password and renders each digest byte as two hex digits.
 */
package com.dalvario.app.security;

import java.security.MessageDigest;

/**
 * 登录、注册、找回密码时密码不以明文发送：取 MD5（32 位小写十六进制）
 */
public class PwdEncryptor {

	public static String encrypt(String pwd) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(pwd.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff yields 0 to 255, so byte -1 prints as ff.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return pwd;
		}
	}
}
