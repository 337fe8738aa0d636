package com.dalvario.modules.dagongloan.model;

/**
 * A configured link entry. Per the sample, value holds the address and status 1 marks it active.
 */
public class Questionnaire {

    /**
     * category : questionLink
     * id : 1
     * title : 用户调查问卷
     * content : 这是作为贷款公司必须做的事情
     * status : 1
     * value : www.baidu.com
     */

    public String category;
    public int id;
    public String title;
    public String content;
    public int status;
    public String value;
    public String version;
}
