package com.dalvario.dgq.entity;

/**
 * 搜索话题
 * 
 */
public class SearchTopic {
	/**
	 * A search hit.
	 */
	public int uid;
	public int tid;//id
	public String threads;
	public int members;//社区，商圈人数
	public int datetime;//创建时间
	public String avatar;//创建者的头像
	public String color;
	public int distance;
	/**
	 * The sort key for search results.
	 */
	public int displays;//搜索结果的排序标识
	public String desc;//描述
	public int posttype;
	public String icon;
	public String author;// 用户
	public String title;//标题
	public int count;
	public int is_disabled;//标识
	public int sex ;// 性别判断
	public int mark;
	public String check_time;
}
