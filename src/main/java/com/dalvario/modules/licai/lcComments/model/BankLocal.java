package com.dalvario.modules.licai.lcComments.model;

/**
 * 保存本地获取的银行信息数据
 */
public class BankLocal {
    /**
     * Key that identifies the bank; it sits beside the display fields below.
     */
    public String bankCode; //银行卡标示
    public String bankIcon; //银行卡图片
    public String bankName; //银行卡名称
    public String dayLimit; //日限额度
    public String singleLimit; //单限额度
    public String fuyouBankCode; //银行大写缩写
    /**
     * Row ID of the stored record; userID holds the owning user.
     */
    public int id; //表的ID
    public int userID; //注册ID
}
