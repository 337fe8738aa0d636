/*
 * Builds the orderResult API URL for an order number through ListUrlBuilder.
 */
package com.dalvario.modules.licai.Common.api;

/**
 * 订单结果
 */
public class OrderRequests {

	public static String orderResult(String orderNo) {
		return ListUrlBuilder.url("orderResult", "orderNo", orderNo);
	}
}
