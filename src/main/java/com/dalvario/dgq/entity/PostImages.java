package com.dalvario.dgq.entity;

/**
 * 帖子的图片
 */
public class PostImages {
}
