package com.dalvario.modules.dagongloan.model;

/**
 * 功能的开关实体类
 */
//转化的过程必须将json、属性名、字段值都对应的上
public class DgdSwitch {
    /**
     * "id": 1,
     * "title": "microcreditTab",
     * "content": "开关是否开启1，开启,!1不开启",
     * "status": 1
     */
    public int id;//索引
    public String title;//功能名称
    public String value;//值
    public String content;//说明
    /**
     * Per the sample content, 1 means the feature is on and any other value means off.
     */
    public int status;//状态
}
