package com.dalvario.modules.dagongloan.model;

/**
 * 用户手机通讯录，用于上传用户的通讯录
 */

public class UserContact {

    /**
     * name : 张三
     */
    public String name;//姓名
    /**
     * One address-book entry, uploaded together with name.
     */
    public String mobile;//手机号
}
