package com.dalvario.modules.licai.Transaction.Model;

/**
 * Plain record with no parcel support; transactStatus codes follow the same 1/0/2 convention.
 */
public class TransCommEntity {

	public int actionType;
	public String actionTypeLocal;// 理财类型
	public String targetValue; // 交易额
	public String transactAmount;
	public int transactStatus; // 操作状态：1：成功 0，失败 2,在处理中
	public String transactTime;
	public String payType;//付款方式
}
