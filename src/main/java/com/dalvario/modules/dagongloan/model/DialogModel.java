package com.dalvario.modules.dagongloan.model;

/**
 * 弹窗（包括子女结婚状况、工作岗位、家人联系人、其他人联系人等等）集合
 */

public class DialogModel  {
    /**
     * "id": 10,
     * "type": 8,
     * "description": "无",
     * "create_time": "2017-09-11 19:32:55",
     * "modify_time": " ",
     * "status": 1
     */
    public boolean formWithHold;//点开过一次请选择为false，否则为true
    public int id;//主键ID
    public int type;//贷款相关ID
    public String description;//贷款相关数据描述说明
    public String create_time;//创建时间
    public String modify_time;//更新时间
    public int status;//状态
    /**
     * Per the comment, the leading digits give the province, e.g. 10, and the rest is a code
     * looked up by type.
     */
    public String provincesid;//身份证正反面查询用  四个字节 比如 10 代表 北京市 后面是编码可以根据 type 等方式查询
    /**
     * Index of this entry in its list.
     */
    public int position; //列表中的位置

    public String cityid;//城市Id
    public String ProvinceCode;//省Code
    public String CityCode;//城市Code
    public String modelType;//选择内容标题


}
