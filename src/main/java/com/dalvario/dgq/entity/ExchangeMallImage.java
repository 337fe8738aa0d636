/*
 * Pairs an image id with a goods image address.
 */
package com.dalvario.dgq.entity;

public class ExchangeMallImage {
	public int image_id;// 图片ID
	public String goods_image;// 商品图片
}
