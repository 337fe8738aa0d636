/*
 * A serializable snapshot of a user's balance and invitation data. ExchangeFeeActivity reads
 * lastMoney, canExchange, modelType and the three exchange strings from it.
 */
package com.dalvario.app.Hongbao.model;

import com.dalvario.app.userManage.model.JjbUser;

import java.io.Serializable;

public class MoneyTotal implements Serializable {//金额详情

    public float lastMoney;//用户剩余的金额
    public int isShare;
    public String nickname;
    public String avatar;
    public int top;
    public int inviteNum;
    public int id;
    public float totalMoney;//总的金额
    public String inviter;
    public String uid;
    public String exchange30;
    public String exchange60;
    public String exchange100;
    /**
     * The exchange button becomes active again after an exchange only when this is 1 and lastMoney
     * is at least 30.
     */
    public int canExchange;
    public String modelType;

    public int dgqUid;
    public String exchangeTimes;//已经兑换的次数
    public String exchangeLastDate;//最后一次兑换的时间
    public float exchangeMoney;
    /**
     * Starts as an empty JjbUser, so it is non-null unless a caller replaces it.
     */
    public JjbUser inviterInfo=new JjbUser();
    public int regDays;
    public int isInput;
}
