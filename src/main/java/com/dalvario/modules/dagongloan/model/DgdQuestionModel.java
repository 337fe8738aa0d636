package com.dalvario.modules.dagongloan.model;

/**
 * One help question. Per the sample, is_hot is 1 for a hot question.
 */
public class DgdQuestionModel {

    /**
     * title : 我应该如何与客服人员进行联系呢？
     * id : 1
     * is_hot : 1
     */

    public String title;
    public int id;
    public int is_hot;
    public String url;  //问题的连接地址
}
