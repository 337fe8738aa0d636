/*
 * Bundles the option lists a loan form offers in its pickers (children, marital status, income,
 * job, contact relations, industry), along with the user's cash coupons. It also carries two
 * show/hide flags, where 0 hides and 1 shows, and a few notice texts.
 */
package com.dalvario.modules.dagongloan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款页所需要的数据组合
 */

public class DialogDatas {

    public int isShowMarry; //是否显示婚姻状态。0：不显示，1：显示,
    public int isShowJobPhoto; //是否显示工牌照片。0：不显示，1：显示

    public List<DialogModel> childrenType;//子女状况集合,
    public List<DialogModel> maritalType;//婚姻状况集合,
    public List<DialogModel> wagesType;//月均收入集合,
    public List<DialogModel> jobPosition;//工作岗位集合,
    public List<DialogModel> famliyContactsTitle;//家庭联系人关系集合,
    public List<DialogModel> otherContactsTitle;//其他联系人关系集合,
    public List<DialogModel> companyIndustry;//公司行业集合,
    public List<Tickets> tickets;//现金券列表,

    public String shopComment;//店铺里面最新的通知
    public String auditRate;//审核协议

    public String contactsDesc; //填写联系人的注意

    /**
     * Every list starts empty rather than null, so code reading an instance built here can iterate
     * the lists without null checks.
     */
    public DialogDatas() {
        childrenType = new ArrayList<>();
        maritalType = new ArrayList<>();
        wagesType = new ArrayList<>();
        jobPosition= new ArrayList<>();
        famliyContactsTitle= new ArrayList<>();
        otherContactsTitle= new ArrayList<>();
        companyIndustry= new ArrayList<>();
        tickets=new ArrayList<>();
    }
}
