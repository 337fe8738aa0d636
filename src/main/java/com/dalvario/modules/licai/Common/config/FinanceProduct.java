/*
 * Mutable static product ids for the finance-gold purchase, both starting at 1.
 */
package com.dalvario.modules.licai.Common.config;

/**
 * 领理财金要买的新手产品
 */
public class FinanceProduct {
	public static int id = 1;
	public static int prdId = 1;
}
