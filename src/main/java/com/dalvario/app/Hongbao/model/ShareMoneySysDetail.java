/*
 * A plain data holder for one system-granted money entry, with a type code and text.
 */
package com.dalvario.app.Hongbao.model;

public class ShareMoneySysDetail {

    public String typeCn;
    public String desc;
    public String createTime;
    public int type;
    public String money;
}
