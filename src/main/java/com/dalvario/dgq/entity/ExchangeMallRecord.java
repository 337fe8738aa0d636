package com.dalvario.dgq.entity;

/**
 * The order status is a string, and msg holds its detailed text.
 */
public class ExchangeMallRecord {
	public int goods_id;// 商品id
	public String goods_image;// 商品图片
	public int goods_money;// 兑换所需金额
	public String goods_name;// 商品名称
	public String goods_type ;// 商品类型
	public String status;// 状态
	public int goods_number ;// 商品数量
	public int order_id;// 订单id
	public String msg;//(兑换详细状态内容)
	public long addtime;//兑换时间
}
