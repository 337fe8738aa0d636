/*
 * Plain serializable holder of one user's fields, all public and each given a starting value
 * (jjbUid starts as "Guest_User"), so a newly built object holds no null fields.
 */
package com.dalvario.app.userManage.model;

import java.io.Serializable;

/**
 * 代表用户信息
 *
 */
public class JjbUser implements Serializable {	
	public String id ="";
	public String jjbUid ="Guest_User";
	public String dgqUid ="";
	public String mobile ="";
	public String nickname ="";
	public int sex =0;
	public int isReg =0;
	public int openDays =0;
	public String lastOpenDate ="";
	public int isFirst =0;
	public String puid ="";
	public String cid ="";
	public String qqOpenid ="";
	public int userType =0;
	public int status =  0;
	public String createTime ="";
	public String modifyTime ="";
	public String modelType = "";
	public String avatar = "";//头像
	public String account_book= "";// 切换账套字段
}
