/*
 * Mutable response record shared by the real-name and bank-card screens, which read its public
 * fields after a presenter call and copy some of them into BaseApp.licaiInfo. The nested real-name
 * and bank-card info objects start as new empty instances rather than null.
 */
package com.dalvario.modules.licai.BindInfo.model;

import com.dalvario.modules.licai.lcComments.model.MyBankcardInfo;
import com.dalvario.modules.licai.lcComments.model.MyReal;

public class CertificationEntity {

	public int id;
	// 用户id
	public int userID;
	/**
	 * Read by both screens, where only the value 1 counts as success; real-name verification also
	 * needs isIDVerified to be 1.
	 */
	public int isAuthenticated;
	public String authenticatTime;
	public String remark;
	/**
	 * Shown in a tip dialog by the bank-card screen when binding fails.
	 */
	public String errorStr;
	// 预留手机号码
	public String telephoneLocal;
	// 真实姓名
	public String realname;
	// 身份证号
	public String identificationCard;
	// 身份证查询后返回的身份证号(要与上面匹配)
	public String identificationCardLocal;
	public String cardNumnersLocal;
	// 银行卡卡号
	public String cardNumners;
	// 银行代码
	public String bankCode;
	// 银行名称
	public String bankName;
	// 单笔限额
	public String singleLimit;
	// 单日限额
	public String dayLimit;
	// 银行图标地址
	public String bankIcon;
	public String returnCode;
	// 用户是否实名认证：1，已认证
	public int isIDVerified;
	public String fuyouBankCode;// 富有支付银行编码
	// 9F存管账户会员ID
	public String memberID9F;
	// 是否为9F存管流程
	public int is9FUser;
	// 状态
	public int status;

	// 我的实名认证
	public MyReal realnameInfo = new MyReal();
	// 我的银行卡信息
	public MyBankcardInfo bankcardInfo = new MyBankcardInfo();
	// 是否百融验证通过
	public boolean checkBaiRong;
	// 银行编号
	public String bank_code;
	// 银行名称
	public String bank_name;
}
