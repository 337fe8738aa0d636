/*
 * Static holder shared by the loan pages; both getters return the same order, and setOrder(null)
 * stores a fresh OrderNumber rather than null.
 */
package com.dalvario.modules.dagongloan.data;

import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 当前的借款订单：打工贷入口请求订单后存在这里，各页面读它。还没有订单时是一张空单（pid 0）。
 */
public class OrderManager {

	private static OrderNumber order = new OrderNumber();

	public static OrderNumber getOrder() {
		return order;
	}

	public static OrderNumber getOrderNumber() {
		return order;
	}

	public static void setOrder(OrderNumber orderNumber) {
		order = orderNumber == null ? new OrderNumber() : orderNumber;
	}
}
