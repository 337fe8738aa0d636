/*
 * A user's sign-in summary. RegistrationActivity treats todayIsSign equal to 1 as signed today and
 * shows money and totalSign in its header.
 */
package com.dalvario.dgq.sign.model;

public class SignTotal {
    public int id;
    public int uid;
    public String nickname;
    public String avatar;
    public int totalGood;//总获赞
    public int top;//TOP排名
    public int money;//工币
    public int totalSign;//总签到
    public int currentMonthSign;//当月总签到
    public int todayIsSign;//今日是否签到
    public String lastSignTime;//最后签到时间
    public String lastSignDate;//最后签到日期
    public String createTime;
    public String currentMonth;
    public String modifyTime;
    public String modelType;

}
