package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange window runs from start_date to end_date, both stored as long timestamps.
 */
public class ExchangeMall {
	public int goods_id;// 商品id
	public String goods_image;// 商品图片
	public int goods_money;// 兑换所需金额
	public String goods_name;// 商品名称
	public String goods_type ;// 商品类型
	public String desc;// 描述
	public int goods_number ;// 商品数量
	public long start_date;//开始兑换时间
	public long end_date;//结束兑换时间
	/**
	 * Starts empty so it is never null.
	 */
	public List<ExchangeMallImage> exchangeMallImages = new ArrayList<ExchangeMallImage>();
}
