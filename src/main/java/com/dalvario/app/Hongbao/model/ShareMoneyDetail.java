/*
 * A plain data holder for one invitation earnings entry, with two totals and a mobile.
 */
package com.dalvario.app.Hongbao.model;

public class ShareMoneyDetail {

    public String total1;
    public String createTime;
    public String mobile;
    public String mobileFriendly;
    public String total2;
    public String total2tips;
}
