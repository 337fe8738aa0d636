/*
 * Flat record of one switch entry: action key and value, status, show and delete flags, a start
 * and end time, texts, icon and timestamps.
 */
package com.dalvario.dgq.jjbHome.model;

public class SwitchIndex {
	public int id;
	public int actionKey;
	public String actionValue;
	public String desc;
	public int status;
	public int isShow;
	public String startTime;
	public String endTime;
	public int isDel;
	public String name;
	public String flowTips;
	public String icon;
	public String createTime;
	public String modifyTime;
}
