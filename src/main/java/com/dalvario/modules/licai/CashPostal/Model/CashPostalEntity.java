/*
 * Plain data holder for a cash withdrawal or investment order, with public fields and no
 * behaviour: four fields (state, openingState, days, orderStatus) are ints and every other field,
 * amounts and times included, is a String.
 */
package com.dalvario.modules.licai.CashPostal.Model;

public class CashPostalEntity {
	public String returnCode;
	/**
	 * Amounts here and in the other money fields are strings, so callers must parse them before
	 * doing any arithmetic.
	 */
	public String amount;
	public String withdrawResult;
	public int state;// 0：投资中,1：已结算,2：已回款,3：已存在提现
	public String orderId;// 订单ID
	public String orderNo;// 订单号
	public int openingState;// 开放状态（0：待关闭状态可赎回
							// 1：打开状态（此时用户点击确认赎回，会显示您于XXXX-XX月XX日XX:XX:XX申请赎回XX.XX元的状态）
	public String rate;// 活期利率
	public String personalGoldAccount;
	public String accountMobile;
	public String channelGoldAccount;
	public String channelGoldAccountName;
	public String startTime;
	public String endTime;
	public String repayTime;
	public String outPutMonery;
	public String profitMoney;
	public String timeLong;
	public int days;
	public String productName;
	public String returnMessage;
	public int orderStatus;
	public String orderTime;       //订单时间
	public String repayMoney;      //可赎回本息
	public String produnctName;
	public String payType;
	public String continueStatus;  //是否继续持有（0 不继续持有，1 继续持有）
	public String baseMoney;       //基本金本金
	public String expandProfit;    //扩展奖励金本金
}
