package com.dalvario.dgq.entity;

/**
 * 帖子的正文
 */
public class Content {
}
