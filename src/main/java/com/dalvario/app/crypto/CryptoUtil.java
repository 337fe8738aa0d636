package com.dalvario.app.crypto;

import com.dalvario.dgq.security.DES;

/**
 * 传给网页的参数（订单号、用户信息）加密：用应用的 DES，key 为空时用它的默认密钥
 */
public class CryptoUtil {

	public static String encrypt(String data, String key) {
		return key == null || key.length() == 0 ? DES.encrypt_str(data) : DES.encrypt_str(data, key);
	}
}
