/*
 * Static state for the product being bought; goBuy copies id to productId, annualizedYield to rate
 * and deadline to days.
 */
package com.dalvario.modules.licai.Common.config;

/**
 * 正在购买的产品
 */
public class ProductIds {
	public static int id;
	public static int currentId;
	public static int productId;
	public static int productIdIn9F;
	public static String productName;
	public static String annualizedYield;
	public static String rate;
	public static int deadline;
	public static int days;
	public static String continueStatus = "";
}
