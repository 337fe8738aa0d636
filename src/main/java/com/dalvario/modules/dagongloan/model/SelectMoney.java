package com.dalvario.modules.dagongloan.model;

/**
 * 贷款选择金额
 */

public class SelectMoney {

    /**
     * id : 1
     * modelType :
     * principal : 500
     * interestPool : 10,4,3,2,1,1,1
     * continueFee : 50
     * dueDay :
     * lateFeeRate : 0.2
     * isFull : 1
     * status : 1
     * createTime : 2017-10-12 11:30:00
     * modifyTime : 2017-09-11 19:32:55
     * loanDays: 3,//最大借款天
     * paymentAccout:10,//温馨提示，收费的计算方 式是根据还款日期 来算每多逾期一天，收取10%的补偿金 1：1%…10：10%(deprecated)
     * penaltyFeeRate: 1,//罚息率（最小单位 0.5%，最大为 10%）
     * penaltyFeeFromDays: 0,//罚息开始日期 0：还款日开始
     * interest : 25
     * mangeFee : 25
     * vettingFee : 5
     */
    public int id;
    public String modelType;
    /**
     * Amounts arrive as strings here, while OrderNumber keeps principal as an int.
     */
    public String principal;//借款金额
    /**
     * Comma-separated counts, e.g. "10,4,3,2,1,1,1".
     */
    public String interestPool;//构成借款金额的各钞票额的数量
    public int continueFee;//续借费
    public String dueDay;//还款日
    public String lateFeeRate;//滞纳金
    public int isFull;//是否满屏
    public double interest;//利息
    public double mangeFee;//服务费（管理费）
    public double vettingFee;//征信费
    public int loanDays;//最大借款天数
    public int paymentAccout;//罚息计算（已废）
    /**
     * Per the sample, it moves in steps of 0.5% up to 10%.
     */
    public String penaltyFeeRate; //罚息利率
    /**
     * 0 means the penalty starts on the due date.
     */
    public int penaltyFeeFromDays; //罚息开始日期
    public int status;//状态
    public String createTime;//创建时间
    public String modifyTime;//更新时间
}
