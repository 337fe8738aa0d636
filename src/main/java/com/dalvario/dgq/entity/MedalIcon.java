/*
 * Serializable pair of medal image addresses, one per obtained state.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 勋章图标
 * 
 */
@SuppressWarnings("serial")
public class MedalIcon implements Serializable{
	public String icon;// 勋章获取图片
	public String icon2;// 勋章未获取图片
}
