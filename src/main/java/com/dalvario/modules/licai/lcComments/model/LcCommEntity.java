package com.dalvario.modules.licai.lcComments.model;

/**
 * 理财产品信息
 */
public class LcCommEntity {
	public int id;    /*主键*/
	public int userID;   /*注册用户编号*/
	public String minInvestamt;   /*最小投资额*/
	public String maxInvestamt; /*最大投资额*/
	public String cumulativeDealAmount;   /*累计成交额*/
	public String annualizedYield; /*年化收益率*/
	public String tenThousandIncome; /*万额收益*/
	/**
	 * deadline has no meaning without deadlineUnit; read the two together.
	 */
	public int deadline;   /*期限*/
	public int deadlineUnit; /*期限单位*/
	public int status; /*投资状态*/
	public String createTime; /*创建时间*/
	public String modifyTime; /*修改时间*/
	public int packPrice;   /*打包金额*/
	public String description; /*产品简介*/
	public String productName; /*产品名称*/
	public int packPriceRate;   /*打包利率*/
	public String startTime; /*标的起息时间*/
	public String endTime; /*标的结束时间*/
	/**
	 * Stored as a whole number, while startTime is a string; the relation in the comment is not
	 * computed here.
	 */
	public int  paymentDueDay; /*标的还款期 起息时间 + 期限 = 标的还款期*/
	public String continueStatus; /*续投状态*/
	public int productType; /*是否定向产品*/
	public int receiveCount;    /*领取次数*/
	public String expectAnnual; /*预期年化收益*/
	public int sellStatus;   /*销售状态*/
	public String financeCount;   /*认购人数*/
	public String financeAvailable; /*可用一次领取金额*/
	public String tipsTitle; /*icon 标示文字*/
	public int productCode;   /*产品编码*/
    /**
     * This is a string, but ConfirmInfoEntity.productIDIn9F is an int; convert when you match
     * them.
     */
    public String productIDIn9F; /*接口产品编号*/
    public int productID;       /*产品编号*/
    public String amount;
}
