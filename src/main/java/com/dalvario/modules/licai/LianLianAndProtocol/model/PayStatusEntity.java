/*
 * Plain data holder with public fields: a problem title, its value and a URL string.
 */
package com.dalvario.modules.licai.LianLianAndProtocol.model;

public class PayStatusEntity {
	public String problemTitle;
	public String problemValue;
	public String lianlianUrl;
}
