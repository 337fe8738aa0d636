package com.dalvario.dgq.security;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密：请求的data、reqKey，分享链接的data，本地保存的登录信息(loginInfo)。<br>
 * DES/CBC/PKCS5Padding，密文为大写十六进制字符串（可直接放入url）。
 */
public class DES {

	private static final String KEY = "DLVR@DGQ";
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static final String ALGORITHM = "DES/CBC/PKCS5Padding";

	/**
	 * 加密字符串
	 * 
	 * @param src
	 *            明文
	 * @return 十六进制密文，失败时返回空字符串
	 */
	public static String encrypt_str(String src) {
		return encrypt_str(src, KEY);
	}

	/**
	 * 用给定密钥（至少8字节）加密字符串
	 */
	public static String encrypt_str(String src, String key) {
		if (src == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key), getIv());
			byte[] bytes = cipher.doFinal(src.getBytes("UTF-8"));
			return toHex(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密字符串
	 * 
	 * @param src
	 *            十六进制密文
	 * @return 明文，失败时返回空字符串
	 */
	public static String decrypt(String src) {
		if (src == null || src.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, getKey(KEY), getIv());
			byte[] bytes = cipher.doFinal(fromHex(src));
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static SecretKey getKey(String key) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		return keyFactory.generateSecret(keySpec);
	}

	private static AlgorithmParameterSpec getIv() {
		return new IvParameterSpec(IV);
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			String h = Integer.toHexString(b & 0xFF);
			if (h.length() == 1) {
				sb.append('0');
			}
			sb.append(h);
		}
		return sb.toString().toUpperCase();
	}

	private static byte[] fromHex(String hex) {
		int len = hex.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
