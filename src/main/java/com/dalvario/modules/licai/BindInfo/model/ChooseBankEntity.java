/*
 * One supported bank's entry in the bank list: icon, code, name, and single and daily limits kept
 * as strings.
 */
package com.dalvario.modules.licai.BindInfo.model;

/**
 * 银行卡响应实体
 */
public class ChooseBankEntity {
	public int id;
	public int userID;
	public String bankIcon;
	public String bankCode;
	public String bankName;
	public String singleLimit;
	public String dayLimit;
}
