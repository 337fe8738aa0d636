/*
 * Holds an account's identity, address, employer, two emergency contacts and status codes as
 * public mutable fields with no logic; ints read 0 and strings null until filled.
 */
package com.dalvario.modules.dagongloan.Means.model;

/**
 * Description:大工贷账户信息Model
 */
public class DGDInfoModel {

  public String city;
  public String companyAddress;
  public int companyIndustryId;
  public String companyIndustryLabel;
  public String companyName;
  public String contacts1Name;
  public String contacts1Num;
  public int contacts1TypeId;
  public String contacts1TypeLabel;
  public String contacts2Name;
  public String contacts2Num;
  public int contacts2TypeId;
  public String contacts2TypeLabel;
  public int id;
  public String idCard;
  public String mobile;
  public String province;


  public int idCardStatus; //身份证状态
  public int status; //用户状态
  public int mobileStatus; //手机状态
  public int uid; //用户ID
  public String realName; //真实姓名




}
