package com.dalvario.dgq.entity;

/**
 * 存到本地数据库的话题主体信息
 * */
public class TopicLocalDBInfo {
	/**未读信息总数*/
	public int newPostCount = 0;
	/**是否置顶 当不为0的时候就是置顶 值为置顶的时间 */
	public int showTop = 0;
}
