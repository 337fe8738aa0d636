package com.dalvario.dgq.entity;

/**
 * 帖子的一张图片
 */
public class ImageListEntity {
	/** 大图地址 */
	public String max;
}
