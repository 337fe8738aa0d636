package com.dalvario.modules.licai.Main.Model;

/**    
 * ZqShowEntity 债权匹配成功后App端显示借款人列表   
 */
public class ZqShowEntity{

	/**
	 * These fields come straight from the server response with no checks made here.
	 */
	public String bIdCard;//借款人身份证
	public String bName;//借款人姓名
	public String backDate;//借款时间
	public int bId;//借款人Id
	public String bMoney;//申请借款金额（元）
	public String backLimit;//还款期限（月）
	public String wishEarning;//年化利率（%）
	public String backlast;//还款方式
	public String useTo;//借款用途
	public String loanMatchDetailsId;//匹配详情表Id
	public String orderNo;//用户账户交易号
	public String agreementUrl;//合同url
	/**
	 * loanId has no comment; it is only passed along as data.
	 */
	public int loanId;
}
