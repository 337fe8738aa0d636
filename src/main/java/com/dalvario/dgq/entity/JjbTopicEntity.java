/*
 * Public-field holder for one topic: tid, towntalk, desc and color.
 */
package com.dalvario.dgq.entity;

/**
 * 一个话题 (频道)
 */
public class JjbTopicEntity {
	public int tid;
	public String towntalk;
	public String desc;
	public String color;
}
