package com.dalvario.dgq.jjbHome.model;

/****
 * 大顾主要标签label
 */
public class DgdLabel {
	public String word;//标签文案
	public String color;//标签颜色
}
