/*
 * Builds licai API URLs from the host, the api path, the encoded uid and then key-value pairs; the
 * helpers below only fix the api name and parameters.
 */
package com.dalvario.modules.licai.Common.api;

import android.net.Uri;

import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.util.Encoder;

/**
 * 理财接口地址: http://主机/licai/接口?uid=...&参数
 */
public class ListUrlBuilder {

	public static String url(String api, String... params) {
		StringBuilder sb = new StringBuilder("http://").append(AppConfig.HOST).append("/licai/").append(api);
		// The uid goes through Encoder.encode and then Uri.encode.
		sb.append("?uid=").append(Uri.encode(Encoder.encode(String.valueOf(BaseApp.userBaseInfos.uid))));
		// params are read as key, value pairs, and a trailing unpaired key is dropped, e.g.
		// ("page", "2", "x") adds only page=2. Values are URL-encoded, keys are not.
		for (int i = 0; i + 1 < params.length; i += 2) {
			sb.append('&').append(params[i]).append('=').append(Uri.encode(params[i + 1]));
		}
		return sb.toString();
	}

	public static String getSysMessageListUrl(int page) {
		return url("sysMessages", "page", String.valueOf(page));
	}

	public static String buildCashPostalDetail(String orderId) {
		return url("cashPostalDetail", "orderId", orderId);
	}

	public static String getCertificationParams() {
		return url("certification");
	}
}
