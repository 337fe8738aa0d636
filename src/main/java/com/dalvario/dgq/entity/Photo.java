/*
 * Serializable pair of links: the original photo and its thumbnail.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 照片
 * 
 */
@SuppressWarnings("serial")
public class Photo implements Serializable{
	public String photo;// 原图的链接
	public String photo_min;// 缩略图的链接

}
