/*
 * Plain data holder for one loan record, filled by JsonUtil.parseList in the loan list screen; id
 * and userID are ints and every other field is a string.
 */
package com.dalvario.modules.licai.LianLianAndProtocol.model;

public class ZqinfoEntity {
	public int id;
	public String mortgageType;
	public String debetType;
	public String customerName;
	public String createTime;
	public String level;
	public String loanPurpose;
	public String loanAmount;
	public String applicationID;
	public String yearlyLoanRate;
	public String payback;
	public String applicationIDLocal;
	public String loanTerm;
	public String productNo;
	public String ip;
	public int userID;
	public String customerNameLocal;
}
