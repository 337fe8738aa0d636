package com.dalvario.modules.licai.lcComments.model;

/**
 * 理财用户信息实体类
 *
 */
public class LcUserInfo {
    public int id;
    public int status; //用户状态
    /**
     * The capitalised names Userid, Checkcode and Logintime are the field names as stored or
     * received. Renaming them may break mapping by name.
     */
    public int Userid; //用户ID
    /**
     * Starts as an empty string, not null, so a comparison on it works before it is assigned.
     */
    public String returnCode = ""; //返回码
    public String fuyouCode = ""; //孚有绑卡信息
    public String returnMessage; // 返回消息
    public String Checkcode; // CheckCode
    public String Logintime; //登录时间
    /**
     * There are two bind-card flags: this boolean and the isOpen string.
     */
    public boolean isBankAuthenticated; //是否绑卡
    public boolean isRealnameAuthenticated; //是否认证
    public String assets; //账户余额
    public String memberID9F; //孚有用户编号
    public String telephone; // 注册手机号
    public String telephoneLocal; // 注册手机号(本地)
    public String username; // 用户名
    public String isOpen; //是否绑卡
    public int is9FUser; //是否是孚有用户

}
