/*
 * Builds the payResult API URL for an order number, with the uid that ListUrlBuilder adds.
 */
package com.dalvario.modules.licai.Common.config;

import com.dalvario.modules.licai.Common.api.ListUrlBuilder;

/**
 * 支付接口参数
 */
public class ApiParams {

	public static String payResult(String orderNo) {
		return ListUrlBuilder.url("payResult", "orderNo", orderNo);
	}
}
