package com.dalvario.dgq.entity;

import java.util.List;

/**
 * 简介信息列表
 * 
 */
public class IntroduceCenterInfo {
	/**
	 * The lists have no initializer and can be null.
	 */
	public String title; // 简介标题
	public String content; // 简介内容
	public List<String> mList ;// 说明文字列表
    public List<Photo> pList ;//说明图片列表
}
