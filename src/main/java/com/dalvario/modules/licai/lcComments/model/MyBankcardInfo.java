package com.dalvario.modules.licai.lcComments.model;

/**
 * 获得的我的银行卡信息
 *
 */
public class MyBankcardInfo {
    /**
     * bank_code/bank_name and bankCode/bankName hold the same kinds of data under two naming
     * styles; fill the set the consumer reads.
     */
    public String returnCode; //返回码
    public String bank_code;
    public String bank_name; //银行卡名称
    public String bankCode; // 银行卡标识
    public String fuyouBankCode; //银行大写缩写
    public String dayLimit; //日限额度
    public String singleLimit; //单限额度
    public String bankName; //银行名称
    public String cardNumners; // 银行卡号
    public String cardNumnersLocal; // 银行卡号
    public String bankIcon; //银行卡图片
    /**
     * Created eagerly, so bankLocal is never null on a new instance.
     */
    public BankLocal bankLocal = new BankLocal();
}
