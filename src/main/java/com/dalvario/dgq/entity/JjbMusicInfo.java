package com.dalvario.dgq.entity;

/**
 * 帖子里的音乐
 */
public class JjbMusicInfo {
}
