package com.dalvario.dgq.entity;

/**
 * 帖子页的一条公告
 */
public class PostNoticeData {
}
