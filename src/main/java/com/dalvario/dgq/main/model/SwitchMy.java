/*
 * Holds only public integer and string fields, with no methods, defaults or validation of its own.
 */
package com.dalvario.dgq.main.model;

public class SwitchMy {
	public int id;
	public int type;
	public String title;
	public int os;
	public String tips;
	public String icon1;
	public String icon2;
	public String version;
	public int isNew;
	public String newMoney;
	public int group;
	public int isShow;
}
