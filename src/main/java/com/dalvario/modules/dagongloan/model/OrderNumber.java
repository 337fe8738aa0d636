package com.dalvario.modules.dagongloan.model;

import java.io.Serializable;

/**
 * 个人信息
 */

public class OrderNumber implements Serializable{


    /**
     * id : 1
     * orderNum :
     * orderStatus : 0
     * loanDays : 7
     * principal : 1500
     * interest : 25
     * lateFeeRate : 0.0
     * create_time : 2017-10-20 17:51:11
     * modify_time : 2017-10-20 17:51:25
     * status : 1
     * uid : null
     * statusCode: 401,
     * message: "无效的认证",
     */
    public int id;//主键自增
    public String orderNum;//订单号
    public String name;//借款人
    public String mobile;//手机号
    public String orderStatus;//单子的状态
    public int loanDays;//借款天数
    public int principal;//借款本金
    public double interest;//利息
    public double lateFeeRate;//借款利率
    public double mangeFee;//服务费（管理费）
    public String modelType;//单子的类型（默认为订单）
    public double vettingFee; //征信费（审核费）
    public String createTime;//创建时间
    public String modifyTime;//修改时间
    /**
     * Final status: 1 passed, 2 rejected, 3 awaiting repayment, 4 overdue, 5 repaid, 6 under
     * review.
     */
    public int status;//最终审核状态标识 1通过  2审核拒绝 3待还款 4逾期未还款 5已还款 6审核中
    public String currentStatus; //当前审核状态标识 1通过  2审核拒绝 3审核中
    public String orderType; //订单的类型标识来区分是否展延
    public int orderMark; //订单标记
    public int uid;//用户id
    public int continueFee;//最后需要还款的金额
    public String idCard;//身份证号
    public int contacts1TypeId;//联系人1的关系
    public int contacts2TypeId;//联系人2的关系
    public int industryId;//行业ID
    public String industryIdLabel;//行业
    public int monthWagesId;//月收入编号
    public String contacts1Name;//直系联系人名字
    public String contacts1Num;//直系联系人号码
    public String contacts2Name;//其他联系人名字
    public String contacts2Num;//其他联系人号码
    public String bankCard;//银行卡号
    public String company;//公司名
    /**
     * Starts non-null, so callers can read payment fields before any data arrives. PaymentBean is
     * an inner class, so serializing it also carries this outer order.
     */
    public PaymentBean paymentInfo = new PaymentBean(); //相应的还款信息
    public int isBlack; //是否在黑名单

    public String handheldIdImage; //补充资料 手持身份证
    public String handheldIdImageFull; //手持身份证 全路径

    public String employeeCardImage; //补充资料 工牌照
    public String employeeCardImageFull; //补充资料 工牌照

    public String callTime; //补充资料 最后更新通话记录时间

    public int closeAccess; //是否变更储蓄卡标记

    public int continueOrderId; //子单id

    /**
     * 1 means first loan, 2 means not the first.
     */
    public int isFristLoanOrder; // --是否为第一次借款：1:是第一次借款，2:非首次

    /**
     * 0 starts the penalty on the first day, 1 on the second. penaltyFeeRate is the daily rate
     * used for it.
     */
    public int penaltyFeeFromDays;  //罚息从第几天开始收 0：从第一天开始，1：从第二天开始
    public double penaltyFeeRate; //计算罚息时的每日利率
    public int pid; //续借是上一单子id
    public String hiredate; //入职时间
    public int maritalStatusId; //婚姻状态编号
    public int childrenId; //子女状况编号
    public String companyAddress; //公司地址
    public String bankName; //银行卡名字
    /** 用于网申 */
    public String province; //省
    public String city; //市
    public String serviceCode; //省市编码
    public String actualPaymentTime;//订单出款日期
    public class PaymentBean implements Serializable{
       public double payment;//总共需要还款的钱
       public int delaydays;//逾期天数
        public double penaltyFee;//罚息
        public int penaltydays;//计算罚息的天数 删除梯度乘积(deprecated)
        public double continuePayment;//本金利息+续借
        public double lateFee;//借款税费
        public int ticket;//是否使用现金券
        public String paymentDueDate;//还款截止日期
        /**
         * -1 means the due date has passed.
         */
        public int paymentDueDays;//剩余天数 -1:已过期
        public String releaseTime;//展期的日期
        public String createTime;//创建时间
    }
}
