/*
 * One day's sign-in record; RegistrationActivity fills signDate from the day digits of date.
 */
package com.dalvario.dgq.sign.model;

public class SignDetial {
    public int id;
    public String uid;
    public String month;
    public String date;
    public String createTime;
    public int signDate;//自定义位置每日签到时间
    public int giftDate;
    public String modelType;

}
