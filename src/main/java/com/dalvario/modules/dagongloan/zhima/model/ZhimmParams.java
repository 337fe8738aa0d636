/*
 * Serializable holder for five public string fields, with no behavior of its own.
 */
package com.dalvario.modules.dagongloan.zhima.model;

import java.io.Serializable;

public class ZhimmParams implements Serializable{
	public String params;
	public String sign;
	public String zmScore;
	public String ivsDetail;
	public String watchList;
}
