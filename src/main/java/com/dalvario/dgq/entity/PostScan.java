package com.dalvario.dgq.entity;

/**
 * 微博中打开查看的人
 * 
 */
public class PostScan {
	/**
	 * A viewer of a post, as shown in the post.
	 */
	public String message;// 内容
	public int thid; // 当做帖子的ID
	public int sex;// 性别
	public String avatar;// 头像
	public int uid;// 用户ID
	public String image;// 图片链接地址，逗号分隔：
	public String author;// 作者
	/**
	 * 0 normal, 1 Q&A, 2 event, 3 paid.
	 */
	public int posttype;//(帖子类型（0为普通帖，1为问答帖，2为活动帖，3为付费帖）)
}
