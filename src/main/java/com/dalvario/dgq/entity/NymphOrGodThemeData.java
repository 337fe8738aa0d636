/*
 * Public strings for a theme (dates, title, content, images and link), plus its fsid.
 */
package com.dalvario.dgq.entity;

public class NymphOrGodThemeData {
	public String start_date;
	public String title;
	public String datetime;
	public String content;
	public String img;
	public String demo;
	public String themeurl;
	public String end_date;
	public int fsid;
}
