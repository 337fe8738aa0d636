/*
 * Sign-in result: money earned (default 0), a type code, experience and description.
 */
package com.dalvario.dgq.entity;

public class RegiestrationResultInfo {
		public int money = 0;
	    public int type;// 类型--老用户签到的标识：是否本周第一次，累计几次；类型--新用户签到的标识：是否是新用户，新有名头
	    public String experience;//老用户新增字段
	    public String desc ;//描述
	   
}
