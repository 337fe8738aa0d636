/*
 * Serializable public-field profile record with counters, birth and residence details and a nested
 * rank object; it only stores values, so every field defaults to zero or null except rankInfo.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 
 * 
 * 类描述: 个人信息
 */
public class UserInfoEntity implements Serializable {
	public int uid;
	public String cid;
	public int imStatus;
	public int followNum;
	public int fansNum;
	public int friendNum;
	public int towntalkNum;
	public int loginNum;
	public int userCenterGoodNum;
	public int goodNum;
	public String lastSignDate;
	public int signNum;
	public int admin;
	public long updateTime;
	public int threadNum;
	public int hotNum;
	public int essenceNum;
	public String affectivestatus;
	public int birthyear;
	public int birthmonth;
	public int birthday;
	public String birthcity;
	public int rank;
	public String backgroundImage;
	public int isSquare;
	public String signature;
	public String resideprovince;
	public int isJjb;
	public int isWaiter;
	public String interest;
	public String birthprovince;
	public String hometown;
	public String birthaddress;
	public String resideaddress;
	public String residecity;
	public int backgroundSize;
	/**
	 * Created eagerly so a fresh instance never has a null rankInfo; RankInfoEntity must be
	 * Serializable too, or serializing this object fails at runtime.
	 */
	public RankInfoEntity rankInfo = new RankInfoEntity();
	public int hometownTid;
	public long hometownTime;
	public String company;
	public int payPoints;
	public int experiencePoints;
}
