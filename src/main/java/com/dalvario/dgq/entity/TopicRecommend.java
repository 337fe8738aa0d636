/*
 * Public-field holder for one recommended item. Unlike TopicDetail, type and url are strings here,
 * and no field has a default, so every string starts null.
 */
package com.dalvario.dgq.entity;

/**
 * 话题的推荐实体
 */
public class TopicRecommend {
	/**话题ID*/
	public int tid;	
	/**主题图片*/
	public String image;	
	/**话题内容*/
	public String desc;	
	/**话题创建人ID*/
	public int uid;//	知识贴ID
	/**话题创建人昵称*/
	public String author	;//知识贴作者
	/**
	 * 用户头像
	 */
	public String icon;//知识贴作者头像	
	/**
	 * 话题创建时间
	 */
	public String datetime;//知识贴发布时间	
	/**
	 * 内容包括帖子、聊天，已格式化
	 */
	public String type;//版块类型	
	public String posts;//版块回复数	
	public String threads;//版块主题数	
	public String towntalk;
	public String sort;//主题关注度的综合得分	
	public String color;//颜色值的关联	
	public String adid;//广告id	
	public String url;//跳转链接
}
