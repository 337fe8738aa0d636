/*
 * Holds the wx and alipay account strings, each with its matching name field.
 */
package com.dalvario.dgq.jjbHome.model;

public class PaymentAccount {

	public String wx;
	public String wxName;
	public String alipay;
	public String alipayName;
}
