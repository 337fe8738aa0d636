/*
 * Plain mutable holder for one cover item, with type starting at 0 and the string fields starting
 * as null.
 */
package com.dalvario.app.frontCover.model;

public class FrontCover {

	/**
	 * 类型
	 */
	public int type = 0;

	/**
	 * 已使用天数
	 */
	public int usedDay;
	/**
	 * 图片url
	 */
	public String image = null;
	/**
	 * 标题
	 */
	public String title = null;

	public String value = null;

}
