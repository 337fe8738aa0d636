package com.dalvario.dgq.entity;

//我的评价

public class IEvaluation {
/**
 * The fields below belong to one entry in the user's own evaluations.
 */
public int thid;
public String post_content;// 回复的内容----转载来的贴的标题
public String datetime;// 时间
public String image;// 图片
public String message;// 点评的内容
public int tid;// 被回复的帖子id
public int pid;
public int uid;
public String author;// 作者
public String towntalk;
public int posts;// 点评
public String goodstatus;
public int good;
public int sort;
/**
 * mark: 0 means a system reply, 1 means the user has read it.
 */
public int mark;// 0系统回复 1用户自己已读
}
