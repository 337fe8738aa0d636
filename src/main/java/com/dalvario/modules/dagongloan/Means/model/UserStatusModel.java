/*
 * Pairs each checked area (emergency contacts, employer, ID card, mobile) with a numeric status
 * and its display label; Serializable, so instances can pass through Java serialization.
 */
package com.dalvario.modules.dagongloan.Means.model;

import java.io.Serializable;

/**
 * 成员的状态：idcard---身份证，mobile--手机，contacts--联系人，company--工作单位
 * status---对应状态码
 * statusLabel---对应状态描述
 */

public class UserStatusModel implements Serializable {

  public int contactsStatus; //紧急联系人
  public String contactsStatusLabel;

  public int companyStatus; //工作单位
  public String companyStatusLabel;

  public int idCardStatus; //身份证
  public String idCardStatusLabel;

  public int mobileStatus; //手机号码
  public String mobileStatusLabel;

}
