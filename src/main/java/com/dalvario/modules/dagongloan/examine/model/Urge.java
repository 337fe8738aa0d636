/*
 * Plain data record for an urge entry, tied to a loan order by loanOrderId. It keeps its label ids
 * as one string and its times as strings, and unlike its sibling models it is not Serializable.
 */
package com.dalvario.modules.dagongloan.examine.model;

public class Urge {
	public int id;
	
	public int loanOrderId;
	
	public String modelType;
	
	public int type;
	
	public int part;
	
	public String labelIds;
	
	public int isUrge;
	
	public int status;
	
	public String createTime;
	
	public String modifyTime;
}
